/*
 * Stand-in for the maker's common library, which no registry serves: a contact person, a name and
 * an e-mail address.
 */
package sba.common.contacto;

import java.io.Serializable;
import java.util.Objects;

import sba.common.contacto.medios.EMail;

public class Contacto implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String nombre;
    private EMail email;

    public Contacto( String nombre, EMail email )
    {
        this.nombre = nombre;
        this.email = email;
    }

    protected Contacto()
    {
    }

    @Override
    public boolean equals( Object obj )
    {
        return obj instanceof Contacto && Objects.equals( nombre, ( (Contacto) obj ).nombre )
            && Objects.equals( email, ( (Contacto) obj ).email );
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( nombre, email );
    }
}
