/*
 * Lists the purposes an account can have. toString returns the Spanish display text, while name()
 * still gives the six-letter code, for example NORMAL.
 */
package sba.cajval.cuentas.core.domain;

public enum Destino {
	NORMAL ("Normal"),
	FONDOC ("Fondo Común de Inversión"),
	LIQUMV ("Liquidaciones del Mercado de Valores"),
	LIQACL ("Liquidaciones de ArgenClear"),
	GTIAMV ("Garantía del Mercado de Valores"),
	GTIAIM ("Garantía del Mercado de Valores Indice DOMAY"),
	LIQPIN ("Liquidaciones de Participantes Indirectos"),
	CHQDIF ("Cheques Diferidos");

	private String descripcion;
	
	public String toString(){
		return descripcion;
	}
	
	Destino(String descripcion){
		this.descripcion = descripcion;
		}
}
