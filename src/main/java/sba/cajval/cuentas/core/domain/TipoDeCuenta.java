/*
 * Lists the account types. toString and getDescripcion return the same Spanish display text, while
 * name() gives the four-letter code such as ESTN.
 */
package sba.cajval.cuentas.core.domain;

public enum TipoDeCuenta {
	ESTN ("Estándar"), CHEQ ("Cheques"), AGCL ("Argenclear"), PTIN ("Participante Indirecto"), OPER ("Operativa"), ESPC ("Servicios Específicos"), JUDI ("Judicial"), CONV ("Convenio");
	private String descripcion;
	
	TipoDeCuenta(String descripcion){
		this.descripcion = descripcion;
	}
	
	@Override
	public String toString(){
		return descripcion;
	}
	
	public String getDescripcion() {
		return descripcion;
	}
}
