/*
 * Account creation data extended with a custodia flag. The superclass constructor validates the
 * shared fields before the flag is stored, and equality adds the flag to the superclass
 * comparison.
 */
package sba.cajval.cuentas.core.assembly.creation;

import java.util.Objects;
import java.util.Set;

import sba.cajval.cuentas.core.domain.Destino;
import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.TipoDeCuenta;
import sba.common.contacto.Contacto;
import sba.common.domicilio.Domicilio;

public class CuentaChequeCreationData extends CuentaCreationData
{

    private static final long serialVersionUID = 1L;

    private Boolean custodia;

    /**
     * Passes every shared field to the superclass constructor, so a null type, instrument or user
     * reference, or a missing or mismatched owner, is rejected before custodia is set.
     */
    public CuentaChequeCreationData(TipoDeCuenta tipo, String numero, String denominacion, String referenciaDepDueño, String referenciaDepUsa, DepositanteCreationData dueño, EstadoCuenta estado,
	    InstrumentoDeAperturaCreationData instrumento, Destino destino, Set<Contacto> contactos, String email,
	    Long codigoSucursal, Long codigoOrganismo, String denominacionAbreviada, Domicilio domicilio,
	    String domicilioAbreviado, Boolean custodia)
    {
	super(tipo, numero, denominacion, referenciaDepDueño, referenciaDepUsa, dueño, estado, instrumento, destino, contactos, email, codigoSucursal, codigoOrganismo, denominacionAbreviada,
		domicilio, domicilioAbreviado);
	this.custodia = custodia;
    }

    public boolean isCustodia()
    {
	return Boolean.TRUE.equals(this.custodia);
    }

    public void setCustodia(Boolean custodia)
    {
	this.custodia = custodia;
    }

    /**
     * Requires the exact same class, then defers all shared fields to CuentaCreationData.equals
     * and also compares custodia.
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
	CuentaChequeCreationData other = (CuentaChequeCreationData) obj;
	return super.equals(other) && Objects.equals(this.custodia, other.custodia);
    }

    /**
     * The superclass no-arg constructor runs first, so a blank instance also gets empty contacts,
     * state HAB and empty owner, instrument and address objects; custodia starts as false, not
     * null.
     */
    public CuentaChequeCreationData()
    {
	this.custodia = false;
    }

}
