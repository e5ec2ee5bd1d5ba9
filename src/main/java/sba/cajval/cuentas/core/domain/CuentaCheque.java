/*
 * Extends the account with a custody flag that also takes part in equality, on top of the number
 * and type compared by Cuenta.
 */
package sba.cajval.cuentas.core.domain;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import sba.common.contacto.Contacto;
import sba.common.contacto.medios.EMail;
import sba.common.domicilio.Domicilio;
import sba.common.observacion.Observacion;

public class CuentaCheque extends Cuenta {

	private static final long serialVersionUID = 1L;
	private Boolean custodia;
	
	public CuentaCheque(TipoDeCuenta tipo, String numeroCuenta, String denominacion,
			Depositante dueño, Depositante usa, InstrumentoDeApertura instrumento,
			EstadoCuenta estado, Destino destino, Long sucursal,
			Set<Contacto> contactos, EMail email,
			List<Observacion> observaciones,
			String denominacion_abreviada, Domicilio domicilio,
			String domicilioAbreviado, Boolean custodia) {
		
		super(tipo, numeroCuenta, denominacion, dueño, usa, instrumento, estado, destino,
				sucursal, contactos, email, observaciones,
				denominacion_abreviada, domicilio, domicilioAbreviado);
		this.custodia = custodia;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean iguales = false;
		
		if (obj instanceof CuentaCheque) {
			CuentaCheque cuenta = (CuentaCheque) obj; 
			iguales = this.equalsTo(cuenta);
		}
		
		return iguales;
	}
	
	/**
	 * Only another CuentaCheque can match. Number and type must then match through Cuenta.equals,
	 * and the flag through Objects.equals, so null matches null but not FALSE, even though
	 * isCustodia reads both as false. hashCode is inherited and stays consistent, since equal
	 * instances share number and type.
	 */
	private boolean equalsTo(CuentaCheque otraCuenta) {
		boolean equals = true;
		
		equals = equals && super.equals(otraCuenta);
		equals = equals && Objects.equals(this.custodia, otraCuenta.custodia);
		
		return equals;
	}
	
	/**
	 * A null flag, as after the no-argument constructor, reads as false.
	 */
	public boolean isCustodia() {
		return Boolean.TRUE.equals(this.custodia);
	}
	
	public void setCustodia(Boolean custodia) {
		this.custodia = custodia;
	}
	
	/**
	 * Leaves custodia null and the inherited fields as the protected Cuenta constructor sets them.
	 */
	public CuentaCheque() {
	}

}
