/*
 * Enumerates the depositor fields a search may restrict, each constant carrying its attribute
 * name.
 */
package sba.cajval.cuentas.core.domain.criterio;

public enum ClaveCriterioBusquedaDepositante implements ClaveCriterioBusqueda
{
    DENOMINACION( "m_denominacion" ),
    TIPO_DEPOSITANTE( "m_tipo" ),
    /**
     * Both TIPO constants give m_tipo, yet as separate constants they remain separate keys in a
     * criterion's map.
     */
    TIPO_CUENTA_ASOCIADA( "m_tipo" );

    private String nombreAtributo;

    public String obtenerNombreAtributo()
    {
        return nombreAtributo;
    }

    @Override
    public String toString()
    {
        return nombreAtributo;
    }

    ClaveCriterioBusquedaDepositante( String nombreAtributo )
    {
        this.nombreAtributo = nombreAtributo;
    }
}
