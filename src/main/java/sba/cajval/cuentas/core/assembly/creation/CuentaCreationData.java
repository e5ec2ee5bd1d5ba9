/*
 * Gathers every value needed to create an account: type, number, names, owner and user references,
 * owner and opening-instrument data, state, destination, contacts, e-mail, branch and control-body
 * codes, and full and short addresses. The field-by-field constructor validates the type,
 * instrument, user reference and owner before storing anything, while the no-arg constructor and
 * the setters accept any values. The standard-account value is set only through its setter.
 * hashCode and equals read the same seventeen fields, so equal instances get equal hashes.
 */
package sba.cajval.cuentas.core.assembly.creation;

import java.util.HashSet;
import java.util.Set;

import sba.cajval.cuentas.core.domain.Destino;
import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.TipoDeCuenta;
import sba.common.contacto.Contacto;
import sba.common.domicilio.Domicilio;
import sba.common.persistence.BasePersistentObject;

public class CuentaCreationData extends BasePersistentObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Neither constructor sets this, so it stays null until setCuentaEstandar is called, yet it
     * still takes part in equals and hashCode.
     */
    private String m_cuentaEstandar;
    private Destino m_destino;
    private String m_numero;
    private String m_denominacion;
    private TipoDeCuenta m_tipo;
    private String m_referenciaDepositanteDueño;
    private String m_referenciaDepositanteUsa;
    /**
     * Owner's creation data; when the full constructor gets both this and the owner reference,
     * this object's denomination must equal the reference.
     */
    private DepositanteCreationData m_dueño;
    /**
     * Held and returned by reference, so a set passed in, or one obtained from getContactos, is
     * shared with the caller.
     */
    private Set<Contacto> m_contactos;
    private String email;
  private Long m_codigoSucursal;
  private EstadoCuenta m_estado;
  private InstrumentoDeAperturaCreationData m_instrumento;
  private Long m_codigoOrganismo;
  private String m_denominacionAbreviada;
  private Domicilio m_domicilio;
  private String m_domicilioAbreviado;

    /**
     * Builds a blank instance with no validation. Contacts start as an empty HashSet, and owner,
     * instrument and address start as fresh empty objects. State starts as HAB and the short
     * address as an empty string. Type, number, names, references, destination, e-mail and codes
     * stay null.
     */
    public CuentaCreationData()
    {
	this.m_contactos = new HashSet<Contacto>();
	this.m_dueño=new DepositanteCreationData();
	this.m_estado=EstadoCuenta.HAB;
	this.m_instrumento=new InstrumentoDeAperturaCreationData();
	this.m_domicilio=new Domicilio();
	this.m_domicilioAbreviado="";
    }

    /**
     * Validates before assigning, so a rejected call never leaves a partly built instance. Only
     * tipo, instrumento, referenciaDepUsa and the owner pair are checked. Every other argument,
     * including estado and contactos, is stored as given and may be null, unlike the no-arg
     * defaults.
     */
    public CuentaCreationData(TipoDeCuenta tipo,
			      String numero,
			      String denominacion,
			      String referenciaDepDueño,
			      String referenciaDepUsa,
			      DepositanteCreationData dueño,
			      EstadoCuenta estado,
			      InstrumentoDeAperturaCreationData instrumento,
				  Destino destino,
				  Set<Contacto> contactos,
				  String email,
				  Long codigoSucursal,
				  Long codigoOrganismo,
				  String denominacionAbreviada,
				  Domicilio domicilio,
				  String domicilioAbreviado )
    {
    	// Checks run in this order, so when both tipo and instrumento are null the message reports
    	// the account type.
    	if (tipo == null)
    		throw new IllegalArgumentException ("El tipo de cuenta no puede ser nulo");
    	
    	if (instrumento == null)
    			throw new IllegalArgumentException("El instrumento de apertura no puede ser nulo");
    	
    	if (referenciaDepUsa == null)
    		throw new IllegalArgumentException("El usuario de la cuenta no puede ser nulo");
    	
    	// The owner may be given as a reference, as creation data, or both; the call is rejected
    	// only when both are null.
    	if ( referenciaDepDueño == null && dueño == null )
    		throw new IllegalArgumentException("El dueño de la cuenta no puede ser nulo");

    	// The cross-check runs only when both are present. Reference "A1" with owner denomination
    	// "A1" passes, while "a1" or a null denomination throws. A null reference skips the check
    	// entirely.
    	if ( dueño !=null && referenciaDepDueño != null)
    		if ( !referenciaDepDueño.equals(dueño.getDenominacion()) )
    			throw new IllegalArgumentException("La denominacion en el CreationData del dueño debe coincidir con la referencia al dueño");
    	
    	
    	// All checks passed; from here every argument is stored as the same object, without
    	// copying.
    	m_tipo=tipo;
    	m_numero=numero;
		m_denominacion = denominacion;
		m_referenciaDepositanteDueño = referenciaDepDueño;
		m_referenciaDepositanteUsa = referenciaDepUsa;
		m_dueño = dueño;
		m_estado = estado;
		m_instrumento = instrumento;
		m_destino = destino;
		m_contactos = contactos;
		this.email = email;
		m_codigoSucursal = codigoSucursal;
		m_codigoOrganismo = codigoOrganismo;
		m_denominacionAbreviada = denominacionAbreviada;
		m_domicilio = domicilio;
		m_domicilioAbreviado = domicilioAbreviado;
    }

    public TipoDeCuenta getTipo()
    {
    	return m_tipo;
    }
    
    public void setTipo(TipoDeCuenta tipo)
    {
    	m_tipo = tipo;
    }
    
    public String getNumero()
    {
	return m_numero;
    }

    public void setNumero(String numero)
    {
		m_numero = numero;
    }

    public String getDenominacion()
    {
	return m_denominacion;
    }

    public void setDenominacion(String denominacion)
    {
		m_denominacion = denominacion;
	    }

	    public String getReferenciaDepositanteDueño()
    {
		return this.m_referenciaDepositanteDueño;
    }

    public void setReferenciaDepositanteDueño(String depositanteDueño)
    {
		m_referenciaDepositanteDueño = depositanteDueño;
    }
    
    public String getReferenciaDepositanteUsa()
    {
    	return this.m_referenciaDepositanteUsa;
    }
    
    public void setReferenciaDepositanteUsa(String depositanteUsa)
    {
    	this.m_referenciaDepositanteUsa = depositanteUsa;
    }
    
    /**
     * Returns null when the full constructor was given only an owner reference.
     */
    public DepositanteCreationData getDueño()
    {
    	return m_dueño;
    }
    
    public void setDueño( DepositanteCreationData depositanteDueño)
    {
    	m_dueño = depositanteDueño;
    }
    
    
    public EstadoCuenta getEstado()
    {
    	return m_estado;
    }
    
    public void setEstado(EstadoCuenta estado)
    {
    	this.m_estado = estado;
    }
    
    public InstrumentoDeAperturaCreationData getInstrumento()
    {
    	return m_instrumento;
    }
  
    
    public void setInstrumento(InstrumentoDeAperturaCreationData instrumento)
    {
    	m_instrumento = instrumento;
    }

    public Destino getDestino()
    {
		return m_destino;
    }

    public void setDestino(Destino destino)
    {
		m_destino = destino;
    }

    public String getCuentaEstandar()
    {
		return m_cuentaEstandar;
    }

    public Set<Contacto> getContactos()
    {
		return m_contactos;
	    }


    public void setContactos(Set<Contacto> contactos)
    {
    m_contactos = contactos;
    }


    public String getEmail()
    {
	return this.email;
    }

    public void setEmail(String mail)
    {
	this.email = mail;
    }

    /**
     * The sucursal accessors read and write m_codigoSucursal, the value the constructor takes as
     * codigoSucursal.
     */
    public Long getSucursal()
    {
	return this.m_codigoSucursal;
    }

    public void setSucursal(Long sucursal)
    {
	this.m_codigoSucursal = sucursal;
    }

    /**
     * Reads the code stored by setCodigoOrganismo or by the constructor's codigoOrganismo
     * argument; the getter and setter carry different names.
     */
    public Long getOrganismoControl()
    {
	return this.m_codigoOrganismo;
    }

    public void setCodigoOrganismo(Long organismo)
    {
	this.m_codigoOrganismo = organismo;
    }

    public void setCuentaEstandar(String cuenta)
    {
	this.m_cuentaEstandar = cuenta;
    }

    public String getDenominacionAbreviada()
    {
	return m_denominacionAbreviada;
    }

    public void setDenominacionAbreviada(String abreviada)
    {
	this.m_denominacionAbreviada = abreviada;
    }
    
    public Domicilio getDomicilio() {
		return m_domicilio;
	}

	public void setDomicilio(Domicilio domicilio) {
		this.m_domicilio = domicilio;
	}

	public String getDomicilioAbreviado() {
		return m_domicilioAbreviado;
	}

	public void setDomicilioAbreviado(String domicilioAbreviado) {
		this.m_domicilioAbreviado = domicilioAbreviado;
	}

    


    /**
     * Folds each field's hash into an accumulator with multiplier 31, using 0 for a null field,
     * and int overflow simply wraps. Order matters: with email null the first step gives 31 * 1 +
     * 0 = 31, and the next gives 31 * 31 plus the organismo hash, so swapping two lines changes
     * every result.
     */
    @Override
    public int hashCode()
    {
	final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((this.email == null) ? 0 : this.email.hashCode());
        result = PRIME * result + ((m_codigoOrganismo == null) ? 0 : m_codigoOrganismo.hashCode());
        result = PRIME * result + ((m_contactos == null) ? 0 : m_contactos.hashCode());
        result = PRIME * result + ((m_cuentaEstandar == null) ? 0 : m_cuentaEstandar.hashCode());
        result = PRIME * result + ((m_denominacion == null) ? 0 : m_denominacion.hashCode());
        result = PRIME * result + ((m_destino == null) ? 0 : m_destino.hashCode());
        result = PRIME * result + ((m_dueño == null) ? 0 : m_dueño.hashCode());
        result = PRIME * result + ((m_estado == null) ? 0 : m_estado.hashCode());
        result = PRIME * result + ((m_instrumento == null) ? 0 : m_instrumento.hashCode());
        result = PRIME * result + ((m_numero == null) ? 0 : m_numero.hashCode());
        result = PRIME * result + ((m_referenciaDepositanteDueño == null) ? 0 : m_referenciaDepositanteDueño.hashCode());
        result = PRIME * result + ((m_referenciaDepositanteUsa == null) ? 0 : m_referenciaDepositanteUsa.hashCode());
        result = PRIME * result + ((m_codigoSucursal == null) ? 0 : m_codigoSucursal.hashCode());
        result = PRIME * result + ((m_tipo == null) ? 0 : m_tipo.hashCode());
        result = PRIME * result + ((m_denominacionAbreviada == null) ? 0 : m_denominacionAbreviada.hashCode());
        result = PRIME * result + ((m_domicilio == null) ? 0 : m_domicilio.hashCode());
        result = PRIME * result + ((m_domicilioAbreviado == null) ? 0 : m_domicilioAbreviado.hashCode());
        return result;
    }

    /**
     * Compares the same fields as hashCode and returns false at the first difference. Two nulls
     * count as equal; a null and a non-null never do.
     */
    @Override
    public boolean equals(Object obj)
    {
	if (this == obj)
		return true;
	if (obj == null)
		return false;
	// Requires an exact class match, so a CuentaChequeCreationData never equals a
	// CuentaCreationData even when all shared fields match. This also lets the subclass reuse this
	// method for those fields.
	if (this.getClass() != obj.getClass())
		return false;
	CuentaCreationData other = (CuentaCreationData) obj;
	if (this.email == null)
	{
		if (other.email != null)
			return false;
	}
	else if (!this.email.equals(other.email))
		return false;
	if (this.m_codigoOrganismo == null)
	{
		if (other.m_codigoOrganismo != null)
			return false;
	}
	else if (!this.m_codigoOrganismo.equals(other.m_codigoOrganismo))
		return false;
	if (this.m_contactos == null)
	{
		if (other.m_contactos != null)
			return false;
	}
	else if (!this.m_contactos.equals(other.m_contactos))
		return false;
	if (this.m_cuentaEstandar == null)
	{
		if (other.m_cuentaEstandar != null)
			return false;
	}
	else if (!this.m_cuentaEstandar.equals(other.m_cuentaEstandar))
		return false;
	if (this.m_denominacion == null)
	{
		if (other.m_denominacion != null)
			return false;
	}
	else if (!this.m_denominacion.equals(other.m_denominacion))
		return false;
	if (this.m_destino == null)
	{
		if (other.m_destino != null)
			return false;
	}
	else if (!this.m_destino.equals(other.m_destino))
		return false;
	if (this.m_dueño == null)
	{
		if (other.m_dueño != null)
			return false;
	}
	else if (!this.m_dueño.equals(other.m_dueño))
		return false;
	if (this.m_estado == null)
	{
		if (other.m_estado != null)
			return false;
	}
	else if (!this.m_estado.equals(other.m_estado))
		return false;
	if (this.m_instrumento == null)
	{
		if (other.m_instrumento != null)
			return false;
	}
	else if (!this.m_instrumento.equals(other.m_instrumento))
		return false;
	if (this.m_numero == null)
	{
		if (other.m_numero != null)
			return false;
	}
	else if (!this.m_numero.equals(other.m_numero))
		return false;
	if (this.m_referenciaDepositanteDueño == null)
	{
		if (other.m_referenciaDepositanteDueño != null)
			return false;
	}
	else if (!this.m_referenciaDepositanteDueño.equals(other.m_referenciaDepositanteDueño))
		return false;
	if (this.m_referenciaDepositanteUsa == null)
	{
		if (other.m_referenciaDepositanteUsa != null)
			return false;
	}
	else if (!this.m_referenciaDepositanteUsa.equals(other.m_referenciaDepositanteUsa))
		return false;
	if (this.m_codigoSucursal == null)
	{
		if (other.m_codigoSucursal != null)
			return false;
	}
	else if (!this.m_codigoSucursal.equals(other.m_codigoSucursal))
		return false;
	if (this.m_tipo == null)
	{
		if (other.m_tipo != null)
			return false;
	}
	else if (!this.m_tipo.equals(other.m_tipo))
		return false;
	if (this.m_denominacionAbreviada == null)
	{
		if (other.m_denominacionAbreviada != null)
			return false;
	}
	else if (!this.m_denominacionAbreviada.equals(other.m_denominacionAbreviada))
		return false;
	if (this.m_domicilio == null)
	{
		if (other.m_domicilio != null)
			return false;
	}
	else if (!this.m_domicilio.equals(other.m_domicilio))
		return false;
	if (this.m_domicilioAbreviado == null)
	{
		if (other.m_domicilioAbreviado != null)
			return false;
	}
	else if (!this.m_domicilioAbreviado.equals(other.m_domicilioAbreviado))
		return false;
	// Reached only when all seventeen field pairs match.
	return true;
}

}
