/*
 * Models an account: its type, number, owner and user depositors, opening instrument, state,
 * branch, contacts and addresses, plus the set of system names that reference it. The full
 * constructor stamps the register date, and the protected one leaves most fields null. State
 * changes go through habilitar, inhabilitar, darDeBaja or cambiarEstado, and of these only
 * darDeBaja also records a closing date. Equality and hash use just the number and the type. Two
 * instances with equal number and type therefore count as the same account, whatever their other
 * fields hold.
 */
package sba.cajval.cuentas.core.domain;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sba.common.contacto.Contacto;
import sba.common.contacto.medios.EMail;
import sba.common.domicilio.Domicilio;
import sba.common.observacion.Observacion;
import sba.common.persistence.BasePersistentObject;

public class Cuenta extends BasePersistentObject {

	private static final long serialVersionUID = 600548365952570620L;
	private TipoDeCuenta m_tipo;
	private String m_numero;
	private String m_denominacion;
	private Depositante m_dueño;
	private Depositante m_usa;
	private Long m_codigoSucursal;
	private Set<Contacto> m_contactos;
	private EMail email;
	/**
	 * Names of the systems that reference this account. As a set, it keeps one entry when the same
	 * name is added twice.
	 */
	private Set<String> m_sistemasRef = new HashSet<String>();
	private EstadoCuenta m_estado;
	private InstrumentoDeApertura m_instrumento;

	/**
	 * The lists and sets passed in are kept by reference, so later changes the caller makes to
	 * them show here. The register date is set to the current time, replacing the value from the
	 * field initializer.
	 */
	public Cuenta(TipoDeCuenta tipo, String numeroCuenta,
				  String denominacion, Depositante dueño, Depositante usa,
				  InstrumentoDeApertura instrumento, EstadoCuenta estado,
				  Destino destino, Long sucursal, Set<Contacto> contactos,
				  EMail email, List<Observacion> observaciones,
				  String denominacion_abreviada, Domicilio domicilio,
				  String domicilioAbreviado) {
		
		m_tipo = tipo;
		m_numero = numeroCuenta;
		m_denominacion = denominacion;
		m_dueño = dueño;
		m_usa = usa;
		m_instrumento = instrumento;
		m_estado = estado;
		m_destino = destino;
		m_contactos = contactos;
		m_codigoSucursal = sucursal;
		this.email = email;
		this.m_fechaAlta = new Date();
		this.m_observaciones = observaciones;
		this.m_denominacionAbreviada = denominacion_abreviada;
		this.m_domicilio = domicilio;
		this.m_domicilioAbreviado = domicilioAbreviado;
	}

	public TipoDeCuenta getTipo() {
		return m_tipo;
	}

	public String getNumero() {
		return m_numero;
	}

	public String getDenominacion() {
		return m_denominacion;
	}

	public void setDenominacion(String denominacion) {
		m_denominacion = denominacion;
	}

	public Depositante getDueño() {
		return m_dueño;
	}

	public Depositante getUsa() {
		return m_usa;
	}

	public Date getFechaAlta() {
		return m_fechaAlta;
	}

	public void setDueño(Depositante depositante) {
		m_dueño = depositante;
	}

	public void setUsa(Depositante depositante) {
		m_usa = depositante;
	}

	public InstrumentoDeApertura getInstrumento() {
		return m_instrumento;
	}

	public EstadoCuenta getEstado() {
		return m_estado;
	}

	public List<Observacion> getObservaciones() {
		return m_observaciones;
	}

	public void setObservaciones(List<Observacion> observaciones) {
		m_observaciones = observaciones;
	}

	
	public void habilitar() {
		// TODO hay que validar si es posible pasar al estado Habilitada desde
		// el estado actual
		m_estado = EstadoCuenta.HAB;
	}

	public void inhabilitar() {
		//TODO hay que validar si es posible pasar al estado Inhabilitada desde
		// el estado actual
		m_estado = EstadoCuenta.INH;
	}

	/**
	 * Sets Cerrada and stamps the closing date with the current time; calling it again moves that
	 * date forward.
	 */
	public void darDeBaja() {
		m_estado = EstadoCuenta.CER;
		//TODO hay que validar si es posible pasar al estado Cerrada desde
		// el estado actual
		this.m_fechaCierre = new Date();
	}
	
	/**
	 * Sets any state with no check. Unlike darDeBaja, passing CER here leaves the closing date as
	 * it was.
	 */
	public void cambiarEstado(EstadoCuenta estadoCuenta) {
		m_estado = estadoCuenta;
	}

	public Long getSucursal() {
		return m_codigoSucursal;
	}

	public void setSucursal(Long codigoSucursal) {
		m_codigoSucursal = codigoSucursal;
	}

	public Set<Contacto> getContactos() {
		return m_contactos;
	}
	public void setContactos(Set<Contacto> contactos){
		m_contactos=contactos;
	}
	public EMail getEmail() {
		return email;
	}
	public void setEmail(EMail email){
		this.email = email;
	}
	public Destino getDestino(){
		return m_destino;
	}
	public void setDestino(Destino destino){
		m_destino = destino;
	}
	public Long getCodigoOrganismo(){
		return m_codigoOrganismo;
	}
	
	public void setCodigoOrganismo(Long codigoOrganismo){
		this.m_codigoOrganismo = codigoOrganismo;
	}
	
	public Cuenta getCuentaEstandar(){
		return m_cuentaEstandar;
	}
	
	public void setCuentaEstandar(Cuenta cuentaEstandar){
		this.m_cuentaEstandar = cuentaEstandar;
	}

	/**
	 * True while at least one system name is registered. Because the set drops duplicates, calling
	 * agregarReferenciaSistema("X") twice and then quitarReferenciaSistema("X") once leaves it
	 * false.
	 */
	public boolean isReferenced() {
		return !m_sistemasRef.isEmpty();
	}
	
	public void agregarReferenciaSistema(String sistema) {
		m_sistemasRef.add(sistema);
	}
	
	/**
	 * Adds to the list given at construction or by setObservaciones, so that list must be non-null
	 * and accept additions. After the protected constructor it stays null until set.
	 */
	public void agregarObservacion(Observacion observacion) {
		m_observaciones.add(observacion);
	}
	

	public void quitarReferenciaSistema(String sistema) {
		m_sistemasRef.remove(sistema);
	}
	
	/**
	 * Returns the live set, so callers that change it change this account's references and the
	 * result of isReferenced.
	 */
	public Set<String> getReferencias() {
		return m_sistemasRef;
	}
	
	public String getDenominacionAbreviada() {
		return m_denominacionAbreviada;
	}
	
	public void setDenominacionAbreviada(String denominacionAbreviada) {
		m_denominacionAbreviada = denominacionAbreviada;
	}
	
	public Domicilio getDomicilio() {
		return m_domicilio;
	}
	
	public void setDomicilio(Domicilio domicilio) {
		m_domicilio = domicilio;
	}
	
	public String getDomicilioAbreviado() {
		return m_domicilioAbreviado;
	}
	
	public void setDomicilioAbreviado(String domicilioAbreviado) {
		m_domicilioAbreviado = domicilioAbreviado;
	}
	
	public Date getFechaCierre() {
		return m_fechaCierre;
	}
	
	public void setFechaCierre(Date cierre) {
		this.m_fechaCierre = cierre;
	}

	/**
	 * Leaves every field null except the register date and the empty reference set.
	 */
	protected Cuenta() {
	}

	/**
	 * Mixes only number and type, matching equals. With both null the result is 31 * (31 * 1 + 0)
	 * + 0 = 961.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((m_numero == null) ? 0 : m_numero.hashCode());
		result = PRIME * result + ((m_tipo == null) ? 0 : m_tipo.hashCode());
		return result;
	}

	/**
	 * El equals de una <code>Cuenta</code> recurre al equals de su <u>número</u> y _tipo_.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean iguales = false;
		
		if (obj instanceof Cuenta) {
			Cuenta cuenta = (Cuenta) obj; 
			iguales = this.equalsTo(cuenta);
		}
		
		return iguales;
	}

	/**
	 * @param otraCuenta
	 * @return true ni bien su número y su tipo sean iguales.
	 */
	private boolean equalsTo(Cuenta otraCuenta) {
		// Starts true and ands in one check per field; a null field on this side matches only a
		// null on the other side.
		boolean equals = true;
		
		if (m_numero != null) {
			equals = equals && m_numero.equals(otraCuenta.getNumero());
		} else {
			equals = equals && otraCuenta.getNumero() == null;
		}
		if (m_tipo != null) {
			equals = equals && m_tipo.equals(otraCuenta.getTipo() );
		} else {
			equals = equals && otraCuenta.getTipo() == null;
		}
		
		return equals;
	}
	
	/**
	 * Set when the object is created, so instances from the protected constructor also get a
	 * register date.
	 */
	private Date m_fechaAlta = new Date();
	private Date m_fechaCierre;
	
	private Destino m_destino;
	private Long m_codigoOrganismo;
	private Cuenta m_cuentaEstandar;
	
	private List<Observacion> m_observaciones;
	
	private String m_denominacionAbreviada;
	private Domicilio m_domicilio;
	private String m_domicilioAbreviado;
}
