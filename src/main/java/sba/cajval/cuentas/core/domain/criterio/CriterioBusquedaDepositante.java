/*
 * Search criterion whose restriction keys are ClaveCriterioBusquedaDepositante constants.
 */
package sba.cajval.cuentas.core.domain.criterio;

public class CriterioBusquedaDepositante extends CriterioBusqueda<ClaveCriterioBusquedaDepositante>
{
    private static final long serialVersionUID = 1L;

}
