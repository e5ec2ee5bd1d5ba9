/*
 * Models a depositor identified by name, reference id, type and state, with a register date set to
 * the current time by both constructors. Equality and hash cover those four fields but not the
 * date. Two depositors built at different moments with the same data are therefore equal.
 */
package sba.cajval.cuentas.core.domain;

import java.util.Date;

import sba.common.persistence.BasePersistentObject;

public class Depositante extends BasePersistentObject {

	private static final long serialVersionUID = -4506337280673400819L;
	
	/**
	 * No argument is checked for null; nulls are accepted and handled by equals and hashCode.
	 */
	public Depositante(String denominacion, String idReferencia,
			TipoDepositante tipo, EstadoDepositante estado)
	{
		m_denominacion = denominacion;
		m_idReferencia = idReferencia;
		m_tipo = tipo;
		m_estado = estado;
		m_fechaAlta = new Date();
	}
	
	public String getDenominacion() {
		return m_denominacion;
	}
	
	/**
	 * Changing the name, like calling setEstado, changes hashCode. An instance inside a hash-based
	 * collection must be removed before the change and re-added after it.
	 */
	public void setDenominacion(String denominacion) {
		m_denominacion = denominacion;
	}
	
	public TipoDepositante getTipo() {
		return m_tipo;
	}
	
	public EstadoDepositante getEstado(){
		return m_estado;
	}
	
	public void setEstado(EstadoDepositante estado){
		m_estado= estado;
	}
	
	public String getIdReferencia() {
		return m_idReferencia;
	}
	
	public Date getFechaAlta(){
		return m_fechaAlta;
	}
	
	protected Depositante() {
		m_fechaAlta = new Date();
	}
	
	/**
	 * Combines the four fields in the order name, state, reference id, type. With all of them null
	 * it gives 31 to the fourth power, 923521.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result
			+ ((m_denominacion == null) ? 0 : m_denominacion.hashCode());
		result = PRIME * result
			+ ((m_estado == null) ? 0 : m_estado.hashCode());
		result = PRIME * result
			+ ((m_idReferencia == null) ? 0 : m_idReferencia.hashCode());
		result = PRIME * result + ((m_tipo == null) ? 0 : m_tipo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean iguales = false;

		if (obj instanceof Depositante) {
			Depositante depositante = (Depositante) obj;
			iguales = this.equalsTo(depositante);
		}

		return iguales;
	}

	/**
	 * @param otroDepositante
	 * @return true ni bien su denominación, id de referencia, tipo y estado sean iguales.
	 */
	private boolean equalsTo(Depositante otroDepositante) {
		// Starts true and ands in one null-safe check per field; a null field here matches only a
		// null field on the other side.
		boolean equals = true;

		if (m_denominacion != null) {
			equals = equals
					&& m_denominacion.equals(otroDepositante.getDenominacion());
		} else {
			equals = equals && otroDepositante.getDenominacion() == null;
		}
		if (m_idReferencia != null) {
			equals = equals
					&& m_idReferencia.equals(otroDepositante.getIdReferencia());
		} else {
			equals = equals && otroDepositante.getIdReferencia() == null;
		}
		if (m_tipo != null) {
			equals = equals && m_tipo.equals(otroDepositante.getTipo());
		} else {
			equals = equals && otroDepositante.getTipo() == null;
		}
		if (m_estado != null) {
			equals = equals && m_estado.equals(otroDepositante.getEstado());
		} else {
			equals = equals && otroDepositante.getEstado() == null;
		}
		return equals;
	}

	private String m_denominacion;
	private String m_idReferencia;
	private TipoDepositante m_tipo;
	private EstadoDepositante m_estado;
	private Date m_fechaAlta;
}
