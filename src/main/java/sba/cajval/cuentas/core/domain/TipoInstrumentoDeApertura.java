/*
 * Lists opening instrument types; toString returns the display text, while name() keeps the
 * four-letter code.
 */
package sba.cajval.cuentas.core.domain;

public enum TipoInstrumentoDeApertura {
	OFIC ("Oficio Judicial"), NOTI ("Notificación Sector Interno"), CONV ("Convenio"), CONT("Contrato");
	
	private String descripcion;
	
	public String toString(){
		return descripcion;
	}

	TipoInstrumentoDeApertura(String descripcion){
		this.descripcion = descripcion;
	}
}
