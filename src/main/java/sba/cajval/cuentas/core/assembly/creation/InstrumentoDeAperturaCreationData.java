/*
 * Describes the instrument that opens an account as plain mutable data: its type, denomination,
 * reference id and validity date. An account creation object requires one in its full constructor
 * and creates an empty one by default. Equality and hashing use the same four fields, and the date
 * is compared with Date.equals.
 */
package sba.cajval.cuentas.core.assembly.creation;

import java.util.Date;

import sba.cajval.cuentas.core.domain.TipoInstrumentoDeApertura;
import sba.common.persistence.BasePersistentObject;

public class InstrumentoDeAperturaCreationData extends BasePersistentObject
{

	private static final long serialVersionUID = 1L;
	private Date m_fechaVigencia;
	private String m_denominacion;
	private String m_idReferencia;
	private TipoInstrumentoDeApertura m_instrumento;

	/**
	 * Leaves every field null; no value is required.
	 */
	public InstrumentoDeAperturaCreationData()
	{
	}
	
	/**
	 * Arguments come in the order type, denomination, reference id, date, which differs from the
	 * field order; nothing is checked or copied.
	 */
	public InstrumentoDeAperturaCreationData(TipoInstrumentoDeApertura tipo, String denominacion, String idReferencia, Date fechaVigencia)
	{
		this.m_instrumento = tipo;
		this.m_fechaVigencia = fechaVigencia;
		this.m_idReferencia = idReferencia;
		this.m_denominacion = denominacion;
	}
	

	// Getters y setters
	
	public Date getFechaVigencia()
	{
		// Returns the stored Date object itself, so changing it from outside also changes this
		// instance's hash and equality.
		return m_fechaVigencia;
	}

	public String getDenominacion()
	{
		return m_denominacion;
	}

	public String getIdReferencia()
	{
		return m_idReferencia;
	}
	

	/**
	 * Returns the instrument type held in m_instrumento, not a nested instrument object.
	 */
	public TipoInstrumentoDeApertura getInstrumento()
	{
		return m_instrumento;
	}

	public void setDenominacion(String denominacion)
	{
		this.m_denominacion = denominacion;
	}
	
	public void setFechaVigencia(Date vigencia)
	{
		this.m_fechaVigencia = vigencia;
	}

	public void setIdReferencia(String referencia)
	{
		this.m_idReferencia = referencia;
	}
	

	public void setInstrumento(TipoInstrumentoDeApertura instrumento)
	{
		this.m_instrumento = instrumento;
	}

	/**
	 * The same 31-based fold as the other creation data classes, over denomination, date,
	 * reference id and type, with null counting as 0; the date contributes its millisecond-based
	 * hash.
	 */
	@Override
	public int hashCode()
	{
	 final int PRIME = 31;
		 int result = 1;
		 result = PRIME * result + ((m_denominacion == null) ? 0 : m_denominacion.hashCode());
		 result = PRIME * result + ((m_fechaVigencia == null) ? 0 : m_fechaVigencia.hashCode());
		 result = PRIME * result + ((m_idReferencia == null) ? 0 : m_idReferencia.hashCode());
		 result = PRIME * result + ((m_instrumento == null) ? 0 : m_instrumento.hashCode());
		 return result;
	}

	/**
	 * Checks identity, null and exact class, then each field pair in hash order. The date matches
	 * only when both hold the same millisecond instant or both are null.
	 */
	@Override
	public boolean equals(Object obj)
		{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		InstrumentoDeAperturaCreationData other = (InstrumentoDeAperturaCreationData) obj;
		if (this.m_denominacion == null)
			{
			if (other.m_denominacion != null)
				return false;
			}
		else
			if (!this.m_denominacion.equals(other.m_denominacion))
				return false;
		if (this.m_fechaVigencia == null)
			{
			if (other.m_fechaVigencia != null)
				return false;
			}
		else
			if (!this.m_fechaVigencia.equals(other.m_fechaVigencia))
				return false;
		if (this.m_idReferencia == null)
			{
			if (other.m_idReferencia != null)
				return false;
			}
		else
			if (!this.m_idReferencia.equals(other.m_idReferencia))
				return false;
		if (this.m_instrumento == null)
			{
			if (other.m_instrumento != null)
				return false;
			}
		else
			if (!this.m_instrumento.equals(other.m_instrumento))
				return false;
		return true;
		}
	
}
