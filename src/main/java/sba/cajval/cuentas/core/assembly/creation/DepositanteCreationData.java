/*
 * Holds a depositor's denomination, reference id, type and state as plain mutable data for account
 * creation. An account creation object keeps one as its owner. When an owner reference is also
 * given, this denomination must match it. hashCode and equals read the same four fields, so equal
 * instances hash alike.
 */
package sba.cajval.cuentas.core.assembly.creation;

import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.TipoDepositante;
import sba.common.persistence.BasePersistentObject;

public class DepositanteCreationData extends BasePersistentObject
{

	private static final long serialVersionUID = 1L;
	private String m_denominacion;
	private String m_idReferencia;
	private TipoDepositante m_tipo;
	private EstadoDepositante m_estado;

	/**
	 * Leaves all four fields null; this is the blank owner that a default account creation object
	 * starts with.
	 */
	public DepositanteCreationData()
	{
	}
	
	/**
	 * Stores the arguments as given, with no null or consistency checks.
	 */
	public DepositanteCreationData(String denominacion, String idReferencia, TipoDepositante tipo, EstadoDepositante estado)
	{
		this.m_denominacion = denominacion;
		this.m_idReferencia = idReferencia;
		this.m_tipo = tipo;
		this.m_estado = estado;
	}

	// Getters y setters
	public String getDenominacion()
	{
		// This is the value that CuentaCreationData's full constructor compares with the owner
		// reference.
		return m_denominacion;
	}

	public void setDenominacion(String denominacion)
	{
		this.m_denominacion = denominacion;
	}

	public EstadoDepositante getEstado()
	{
		return m_estado;
	}

	public void setEstado(EstadoDepositante estado)
	{
		this.m_estado = estado;
	}

	public String getIdReferencia()
	{
		return m_idReferencia;
	}
	
	public void setIdReferencia(String idReferencia)
	{
		this.m_idReferencia = idReferencia;
	}

	public TipoDepositante getTipo()
	{
		return m_tipo;
	}

	public void setTipo(TipoDepositante tipo)
	{
		this.m_tipo = tipo;
	}

	/**
	 * A 31-based fold over denomination, state, reference id and type in that order, with 0 for
	 * null. With all fields null it yields 31 * 31 * 31 * 31 = 923521.
	 */
	@Override
	public int hashCode()
	{
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((m_denominacion == null) ? 0 : m_denominacion.hashCode());
		result = PRIME * result + ((m_estado == null) ? 0 : m_estado.hashCode());
		result = PRIME * result + ((m_idReferencia == null) ? 0 : m_idReferencia.hashCode());
		result = PRIME * result + ((m_tipo == null) ? 0 : m_tipo.hashCode());
		return result;
	}

	/**
	 * Requires an exact class match, then compares each field pair; two nulls are equal, and a
	 * null never equals a value.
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
		DepositanteCreationData other = (DepositanteCreationData) obj;
		if (this.m_denominacion == null)
		{
			if (other.m_denominacion != null)
				return false;
		}
		else if (!this.m_denominacion.equals(other.m_denominacion))
			return false;
		if (this.m_estado == null)
		{
			if (other.m_estado != null)
				return false;
		}
		else if (!this.m_estado.equals(other.m_estado))
			return false;
		if (this.m_idReferencia == null)
		{
			if (other.m_idReferencia != null)
				return false;
		}
		else if (!this.m_idReferencia.equals(other.m_idReferencia))
			return false;
		if (this.m_tipo == null)
		{
			if (other.m_tipo != null)
				return false;
		}
		else if (!this.m_tipo.equals(other.m_tipo))
			return false;
		return true;
	}
}
