/*
 * Search criterion whose restriction keys are ClaveCriterioBusquedaCuenta constants.
 */
package sba.cajval.cuentas.core.domain.criterio;

public class CriterioBusquedaCuenta extends CriterioBusqueda<ClaveCriterioBusquedaCuenta>
{
    private static final long serialVersionUID = 1L;

}
