/*
 * Stand-in for the maker's common library, which no registry serves: an e-mail address.
 */
package sba.common.contacto.medios;

import java.io.Serializable;
import java.util.Objects;

public class EMail implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String direccion;

    public EMail( String direccion )
    {
        this.direccion = direccion;
    }

    protected EMail()
    {
    }

    @Override
    public boolean equals( Object obj )
    {
        return obj instanceof EMail && Objects.equals( direccion, ( (EMail) obj ).direccion );
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode( direccion );
    }
}
