/*
 * Stand-in for the maker's common library, which no registry serves: a dated text note.
 */
package sba.common.observacion;

import java.io.Serializable;
import java.util.Date;

public class Observacion implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Date fecha;
    private String texto;

    public Observacion( Date fecha, String texto )
    {
        this.fecha = fecha;
        this.texto = texto;
    }

    protected Observacion()
    {
    }

    public String getTexto()
    {
        return texto;
    }
}
