/*
 * A depositor's data: id, denomination, reference id, type, state and register date.
 */
package sba.cajval.cuentas.core.assembly.query;

import java.io.Serializable;
import java.util.Date;

import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.TipoDepositante;

/**
 * The service builds one of these from a Depositante entity in transferencia, so callers never
 * hold the entity itself.
 */
public class DepositanteTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Long id;
    private String denominacion;
    /**
     * The key that porIdReferencia looks a depositor up by; update validation finds the depositor
     * through it.
     */
    private String idReferencia;
    private TipoDepositante tipo;
    private EstadoDepositante estado;
    /**
     * The constructor stores the Date it is given directly, so this field and the caller refer to
     * the same Date object.
     */
    private Date fechaAlta;

    /**
     * Arguments follow the entity's getters in the order transferencia reads them.
     */
    public DepositanteTO( Long id, String denominacion, String idReferencia, TipoDepositante tipo, EstadoDepositante estado, Date fechaAlta )
    {
        this.id = id;
        this.denominacion = denominacion;
        this.idReferencia = idReferencia;
        this.tipo = tipo;
        this.estado = estado;
        this.fechaAlta = fechaAlta;
    }

    public Long getId()
    {
        return id;
    }

    public String getDenominacion()
    {
        return denominacion;
    }

    public String getIdReferencia()
    {
        return idReferencia;
    }

    public TipoDepositante getTipo()
    {
        return tipo;
    }

    public EstadoDepositante getEstado()
    {
        return estado;
    }

    public Date getFechaAlta()
    {
        return fechaAlta;
    }
}
