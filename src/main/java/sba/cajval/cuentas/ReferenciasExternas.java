/*
 * Holds fixed values for MVBA: two Long codes, its name and a fixed-width short address, plus a
 * method that builds a new Domicilio for it on every call.
 */
package sba.cajval.cuentas;

import sba.common.domicilio.Domicilio;
import sba.common.pais.Country;
import sba.common.pais.CountrySubdivision_AR;

public class ReferenciasExternas
{
	public static final Long CNV_CODIGO = 10L;
	
	public static final Long CASA_CENTRAL_CODIGO = 0L;

	public static final String DENOMINACION_MVBA = "MVBA";
	public static final String DOMICILIO_ABREVIADO_MVBA = "Calle Ejemplo         100 1   C.A.B.A.    ";
	public static Domicilio nuevoDomicilioMVBA() { return new Domicilio("Calle Ejemplo","100","CABA",null,"1",null,Country.AR,CountrySubdivision_AR.BUENOS_AIRES); }
}
