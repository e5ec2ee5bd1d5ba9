/*
 * One row of an account list: the account's id, type, number, denomination and state, and its
 * owner's denomination.
 */
package sba.cajval.cuentas.core.assembly.query;

import java.io.Serializable;

import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.TipoDeCuenta;

/**
 * The service fills one of these per account that obtenerCuentas finds, so callers get flat values
 * instead of the Cuenta entity.
 */
public class CuentaListTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The persistent id, the key that consultarCuenta(Long) and the state-change methods take.
     */
    private Long id;
    private TipoDeCuenta tipo;
    private String numero;
    private String denominacion;
    private EstadoCuenta estado;
    /**
     * A copy of the owner's denomination taken when the row was built. The service uses that
     * denomination as the depositor's code.
     */
    private String denominacionDueño;

    public CuentaListTO( Long id, TipoDeCuenta tipo, String numero, String denominacion, EstadoCuenta estado, String denominacionDueño )
    {
        this.id = id;
        this.tipo = tipo;
        this.numero = numero;
        this.denominacion = denominacion;
        this.estado = estado;
        this.denominacionDueño = denominacionDueño;
    }

    public Long getId()
    {
        return id;
    }

    public TipoDeCuenta getTipo()
    {
        return tipo;
    }

    public String getNumero()
    {
        return numero;
    }

    public String getDenominacion()
    {
        return denominacion;
    }

    public EstadoCuenta getEstado()
    {
        return estado;
    }

    public String getDenominacionDueño()
    {
        return denominacionDueño;
    }
}
