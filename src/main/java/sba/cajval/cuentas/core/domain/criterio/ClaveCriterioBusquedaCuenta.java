/*
 * Enumerates the account fields a search may restrict, each constant carrying the attribute name
 * that the key stands for; these constants serve as keys in a CriterioBusquedaCuenta.
 */
package sba.cajval.cuentas.core.domain.criterio;

public enum ClaveCriterioBusquedaCuenta implements ClaveCriterioBusqueda
{
    DENOMINACION( "m_denominacion" ),
    DENOMINACION_ABREVIADA( "m_denominacionAbreviada" ),
    /**
     * Unlike the other names, this one is a dotted path through Depositante rather than a single
     * field.
     */
    DENOMINACION_DEPOSITANTE( "Depositante.m_denominacion" ),
    DEPOSITANTE_DUEÑO( "m_dueño" ),
    ESTADO( "m_estado" ),
    TIPO( "m_tipo" ),
    ORGANISMO_CONTROL( "m_codigoOrganismo" ),
    NUMERO( "m_numero" ),
    SUCURSAL( "m_codigoSucursal" );

    private String nombreAtributo;

    public String obtenerNombreAtributo()
    {
        return nombreAtributo;
    }

    ClaveCriterioBusquedaCuenta( String nombreAtributo )
    {
        this.nombreAtributo = nombreAtributo;
    }

    @Override
    public String toString()
    {
        // Returns the attribute name, not the constant name, so NUMERO prints as m_numero.
        return nombreAtributo;
    }
}
