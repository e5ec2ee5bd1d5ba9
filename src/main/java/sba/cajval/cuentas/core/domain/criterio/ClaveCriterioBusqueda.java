/*
 * Supplies the attribute name that a search restriction key filters on.
 */
package sba.cajval.cuentas.core.domain.criterio;

public interface ClaveCriterioBusqueda
{
    String obtenerNombreAtributo();
}
