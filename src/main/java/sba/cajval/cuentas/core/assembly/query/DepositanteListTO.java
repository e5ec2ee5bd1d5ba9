/*
 * One row of a depositor list: id, denomination, type and state.
 */
package sba.cajval.cuentas.core.assembly.query;

import java.io.Serializable;

import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.TipoDepositante;

/**
 * Built by obtenerDepositantes(criterio), one per matching depositor, in the order the query
 * returns them.
 */
public class DepositanteListTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The persistent id, the key that consultarDepositante(Long) takes.
     */
    private Long id;
    private String denominacion;
    private TipoDepositante tipo;
    private EstadoDepositante estado;

    public DepositanteListTO( Long id, String denominacion, TipoDepositante tipo, EstadoDepositante estado )
    {
        this.id = id;
        this.denominacion = denominacion;
        this.tipo = tipo;
        this.estado = estado;
    }

    public Long getId()
    {
        return id;
    }

    public String getDenominacion()
    {
        return denominacion;
    }

    public TipoDepositante getTipo()
    {
        return tipo;
    }

    public EstadoDepositante getEstado()
    {
        return estado;
    }
}
