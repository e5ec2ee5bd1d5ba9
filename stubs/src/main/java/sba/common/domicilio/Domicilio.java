/*
 * Stand-in for the maker's common library, which no registry serves: a postal address.
 */
package sba.common.domicilio;

import java.io.Serializable;
import java.util.Objects;

import sba.common.pais.Country;
import sba.common.pais.CountrySubdivision_AR;

public class Domicilio implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String calle;
    private String numero;
    private String localidad;
    private String codigoPostal;
    private String piso;
    private String departamento;
    private Country pais;
    private CountrySubdivision_AR provincia;

    public Domicilio()
    {
    }

    public Domicilio( String calle, String numero, String localidad, String codigoPostal, String piso,
                      String departamento, Country pais, CountrySubdivision_AR provincia )
    {
        this.calle = calle;
        this.numero = numero;
        this.localidad = localidad;
        this.codigoPostal = codigoPostal;
        this.piso = piso;
        this.departamento = departamento;
        this.pais = pais;
        this.provincia = provincia;
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( !( obj instanceof Domicilio ) )
            return false;
        Domicilio otro = (Domicilio) obj;
        return Objects.equals( calle, otro.calle ) && Objects.equals( numero, otro.numero )
            && Objects.equals( localidad, otro.localidad ) && Objects.equals( codigoPostal, otro.codigoPostal )
            && Objects.equals( piso, otro.piso ) && Objects.equals( departamento, otro.departamento )
            && pais == otro.pais && provincia == otro.provincia;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( calle, numero, localidad, codigoPostal, piso, departamento, pais, provincia );
    }
}
