/*
 * Pairs a reservation number with a standard account. Two reservations are equal when they are the
 * same class and have equal numbers and accounts, and account equality means equal number and type
 * as Cuenta defines it.
 */
package sba.cajval.cuentas.core.domain;

import sba.common.persistence.BasePersistentObject;

public class Reserva extends BasePersistentObject {

	private static final long serialVersionUID = -4352379553187362150L;
	
	private String m_numero;
	private Cuenta m_estandar;
	
	public Reserva (
			String numero,
			Cuenta estandar
			) {
		this.m_numero = numero;
		this.m_estandar = estandar;
	}
	
	public Cuenta getEstandar() {
		return m_estandar;
	}
	
	public String getNumero() {
		return m_numero;
	}

	protected Reserva() {
	}

	/**
	 * Mixes the account's hash, itself made of number and type, with the number. The protected
	 * constructor leaves both null, which gives 961.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result
				+ ((m_estandar == null) ? 0 : m_estandar.hashCode());
		result = PRIME * result
				+ ((m_numero == null) ? 0 : m_numero.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Reserva other = (Reserva) obj;
		if (m_estandar == null) {
			if (other.m_estandar != null)
				return false;
		} else if (!m_estandar.equals(other.m_estandar))
			return false;
		if (m_numero == null) {
			if (other.m_numero != null)
				return false;
		} else if (!m_numero.equals(other.m_numero))
			return false;
		return true;
	}
}
