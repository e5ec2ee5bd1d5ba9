/*
 * Lists account states. toString gives the display name, while name() keeps the three-letter code
 * such as CER.
 */
package sba.cajval.cuentas.core.domain;

public enum EstadoCuenta {
	HAB ("Habilitada"), INH ("Inhabilitada"), SUS ("Suspendida"), ING ("Ingresada"), CER ("Cerrada");
	
	private String nombreAtributo;
	
	@Override
	public String toString() {
		return nombreAtributo;
	}
	
	EstadoCuenta(String nombreAtributo) {
		this.nombreAtributo = nombreAtributo;
	}
}
