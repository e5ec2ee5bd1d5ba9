/*
 * Lists depositor types; toString returns the display text instead of the four-letter code that
 * name() gives.
 */
package sba.cajval.cuentas.core.domain;

public enum TipoDepositante {
	CLIE ("Cliente (marco Deposito Colectivo)"), SECT ("Sector de Caja de Valores S.A."), JUZG("Juzgado"), DESP ("Especial");
	
	
	private String descripcion;
	
	public String toString(){
		return descripcion;
	}

	TipoDepositante(String descripcion){
		this.descripcion = descripcion;
	}
}
