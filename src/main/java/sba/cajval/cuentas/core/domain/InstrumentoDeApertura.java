/*
 * Models the document an account is opened by: its validity date, name, reference id and
 * instrument type, plus a register date taken when the object is created. Equality compares all
 * five of these fields, and it also needs the superclass equals to accept the other object and the
 * exact same class. The hash mixes the same five fields.
 */
package sba.cajval.cuentas.core.domain;

import java.util.Date;

import sba.common.persistence.BasePersistentObject;

public class InstrumentoDeApertura extends BasePersistentObject {

	private static final long serialVersionUID = -1582577420809017317L;

	/**
	 * Stores the arguments as given. The register date comes from the field initializer, which
	 * runs before this body.
	 */
	public InstrumentoDeApertura(Date fechaVigencia,
			String denominacion, String idReferencia,
			TipoInstrumentoDeApertura instrumento) {
		super();
		m_fechaVigencia = fechaVigencia;
		m_idReferencia = idReferencia;
		m_instrumento = instrumento;
		m_denominacion = denominacion;
	}



	/**
	 * @return Returns the fechaVigencia.
	 */
	public Date getFechaVigencia() {
		return m_fechaVigencia;
	}



	/**
	 * @return Returns the idReferencia.
	 */
	public String getIdReferencia() {
		return m_idReferencia;
	}



	/**
	 * @return Returns the instrumento.
	 */
	public TipoInstrumentoDeApertura getInstrumento() {
		return m_instrumento;
	}
	
	public String getDenominacion() {
		return m_denominacion;
	}
	
	/**
	 * This setter and setIdReferencia change equals and hashCode, so an instance should not be
	 * changed while it is inside a hash-based collection.
	 */
	public void setDenominacion(String denominacion) {
		m_denominacion = denominacion;
	}
	
	public void setIdReferencia(String referencia) {
		this.m_idReferencia = referencia;
	}

	/**
	 * Delegates with all nulls, so only the register date is set.
	 */
	protected InstrumentoDeApertura() {
		this(null, null, null, null);
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result
				+ ((m_denominacion == null) ? 0 : m_denominacion.hashCode());
		result = PRIME * result
				+ ((m_fechaAlta == null) ? 0 : m_fechaAlta.hashCode());
		result = PRIME * result
				+ ((m_fechaVigencia == null) ? 0 : m_fechaVigencia.hashCode());
		result = PRIME * result
				+ ((m_idReferencia == null) ? 0 : m_idReferencia.hashCode());
		result = PRIME * result
				+ ((m_instrumento == null) ? 0 : m_instrumento.hashCode());
		return result;
	}



	/**
	 * The register date is part of the comparison, so two instances built from the same arguments
	 * at different milliseconds are not equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		final InstrumentoDeApertura other = (InstrumentoDeApertura) obj;
		if (m_denominacion == null) {
			if (other.m_denominacion != null)
				return false;
		} else if (!m_denominacion.equals(other.m_denominacion))
			return false;
		if (m_fechaAlta == null) {
			if (other.m_fechaAlta != null)
				return false;
		} else if (!m_fechaAlta.equals(other.m_fechaAlta))
			return false;
		if (m_fechaVigencia == null) {
			if (other.m_fechaVigencia != null)
				return false;
		} else if (!m_fechaVigencia.equals(other.m_fechaVigencia))
			return false;
		if (m_idReferencia == null) {
			if (other.m_idReferencia != null)
				return false;
		} else if (!m_idReferencia.equals(other.m_idReferencia))
			return false;
		if (m_instrumento == null) {
			if (other.m_instrumento != null)
				return false;
		} else if (!m_instrumento.equals(other.m_instrumento))
			return false;
		return true;
	}

	private Date m_fechaVigencia;
	/**
	 * Set at creation and never changed by this class, yet part of equals and hashCode.
	 */
	private Date m_fechaAlta = new Date();
	private String m_denominacion;
	private String m_idReferencia;
	private TipoInstrumentoDeApertura m_instrumento;
}
