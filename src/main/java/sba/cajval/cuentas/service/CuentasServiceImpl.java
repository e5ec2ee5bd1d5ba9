/*
 * Keeps accounts, number reservations and depositors in the Hibernate session and checks most
 * changes before making them. A write usually runs a validarCuenta, validarDepositante or
 * validarCambioEstadoCuenta first; these throw IllegalArgumentException with a Spanish message at
 * the first broken rule. The write then saves new entities or sets values on loaded ones, and the
 * session writes those values. Lookups are Criteria queries on mapped field names, and owner and
 * user references resolve to depositors by denomination. Query methods copy entities into list and
 * transfer objects.
 */
package sba.cajval.cuentas.service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

import sba.cajval.cuentas.core.assembly.creation.CuentaChequeCreationData;
import sba.cajval.cuentas.core.assembly.creation.CuentaCreationData;
import sba.cajval.cuentas.core.assembly.creation.DepositanteCreationData;
import sba.cajval.cuentas.core.assembly.creation.InstrumentoDeAperturaCreationData;
import sba.cajval.cuentas.core.assembly.query.CuentaListTO;
import sba.cajval.cuentas.core.assembly.query.DepositanteListTO;
import sba.cajval.cuentas.core.assembly.query.DepositanteTO;
import sba.cajval.cuentas.core.assembly.update.CuentaUpdateData;
import sba.cajval.cuentas.core.assembly.update.DepositanteUpdateData;
import sba.cajval.cuentas.core.domain.Cuenta;
import sba.cajval.cuentas.core.domain.CuentaCheque;
import sba.cajval.cuentas.core.domain.Depositante;
import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.InstrumentoDeApertura;
import sba.cajval.cuentas.core.domain.IntencionCuenta;
import sba.cajval.cuentas.core.domain.IntencionDepositante;
import sba.cajval.cuentas.core.domain.Reserva;
import sba.cajval.cuentas.core.domain.TipoDeCuenta;
import sba.cajval.cuentas.core.domain.criterio.ClaveCriterioBusquedaCuenta;
import sba.cajval.cuentas.core.domain.criterio.ClaveCriterioBusquedaDepositante;
import sba.cajval.cuentas.core.domain.criterio.CriterioBusquedaCuenta;
import sba.cajval.cuentas.core.domain.criterio.CriterioBusquedaDepositante;
import sba.common.contacto.Contacto;
import sba.common.contacto.medios.EMail;
import sba.common.observacion.Observacion;

/**
 * The account register, working through the current session of the Hibernate SessionFactory.
 * Transactions and role checks come from the annotations of {@link CuentasService}. A depositor's
 * code is its denomination.
 */
@SuppressWarnings( "deprecation" )
public class CuentasServiceImpl implements CuentasService
{
    /**
     * Every query and save goes through this factory's current session, so each call needs a
     * session bound where it runs.
     */
    private final SessionFactory sessionFactory;

    public CuentasServiceImpl( SessionFactory sessionFactory )
    {
        this.sessionFactory = sessionFactory;
    }

    // Cuentas
    public Cuenta crearCuenta( final CuentaCreationData data )
    {
        // An ING account is validated with the provisional intent, which does not require an HAB
        // owner and user; any other state is validated as definitive.
        validarCuenta( data, data.getEstado() == EstadoCuenta.ING ? IntencionCuenta.CON_INTENCION_REGISTRO_PROVISORIO
                                                                  : IntencionCuenta.CON_INTENCION_REGISTRO_DEFINITIVO );
        // After validation, either the referenced owner exists or data.getDueño() is non-null and
        // has passed depositor validation, so this save never gets null data.
        Depositante dueño = buscarDepositante( data.getReferenciaDepositanteDueño() );
        if ( dueño == null )
            dueño = guardarDepositante( data.getDueño() );
        // The user is looked up after the owner's save. In Ejemplo's first call the user reference
        // is the new owner's denomination DEP001, so this search runs with that depositor already
        // in the session.
        Depositante usa = buscarDepositante( data.getReferenciaDepositanteUsa() );
        InstrumentoDeAperturaCreationData instrumentoData = data.getInstrumento();
        // The instrument is always new; its constructor takes the date first, unlike the order of
        // the data's fields.
        InstrumentoDeApertura instrumento = new InstrumentoDeApertura( instrumentoData.getFechaVigencia(), instrumentoData.getDenominacion(),
                                                                       instrumentoData.getIdReferencia(), instrumentoData.getInstrumento() );
        Cuenta cuenta;
        // The runtime class of the data picks the entity class; the account type alone never makes
        // a CuentaCheque.
        if ( data instanceof CuentaChequeCreationData )
        {
            cuenta = new CuentaCheque( data.getTipo(), data.getNumero(), data.getDenominacion(), dueño, usa, instrumento, data.getEstado(),
                                       data.getDestino(), data.getSucursal(), data.getContactos(), email( data.getEmail() ),
                                       new ArrayList<Observacion>(), data.getDenominacionAbreviada(), data.getDomicilio(),
                                       data.getDomicilioAbreviado(), ( (CuentaChequeCreationData) data ).isCustodia() );
        }
        else
        {
            cuenta = new Cuenta( data.getTipo(), data.getNumero(), data.getDenominacion(), dueño, usa, instrumento, data.getEstado(),
                                 data.getDestino(), data.getSucursal(), data.getContactos(), email( data.getEmail() ),
                                 new ArrayList<Observacion>(), data.getDenominacionAbreviada(), data.getDomicilio(),
                                 data.getDomicilioAbreviado() );
        }
        cuenta.setCodigoOrganismo( data.getOrganismoControl() );
        // Validation has already thrown if a non-null number names no ESTN account, so this link
        // is set only when the data asks for it.
        cuenta.setCuentaEstandar( buscarCuenta( data.getCuentaEstandar(), TipoDeCuenta.ESTN ) );
        session().save( cuenta );
        return cuenta;
    }

    /**
     * Runs the checks in this order: mandatory fields; then, with a registration intent, the
     * number is not taken, the owner exists or is valid as new, the user is usable, the standard
     * account exists, the reservation fits, and for a definitive registration both owner and user
     * are HAB.
     */
    public void validarCuenta( final CuentaCreationData data, final IntencionCuenta intencion )
    {
        validarDatosObligatorios( data );
        if ( intencion == IntencionCuenta.SIN_INTENCION_REGISTRO )
            return;
        // Numbers are unique per type only. If ESTN 1000 exists, another type can still take 1000
        // here, although the reservation check below looks at the number alone.
        if ( buscarCuenta( data.getNumero(), data.getTipo() ) != null )
            throw new IllegalArgumentException( "Ya existe la cuenta " + data.getTipo().name() + " " + data.getNumero() );
        Depositante dueño = buscarDepositante( data.getReferenciaDepositanteDueño() );
        EstadoDepositante estadoDueño;
        // Stays null when the owner already exists, so the user check then always queries the
        // database.
        String nuevoDueño = null;
        if ( dueño != null )
        {
            estadoDueño = dueño.getEstado();
        }
        else if ( data.getDueño() == null )
        {
            throw new IllegalArgumentException( "No existe el depositante " + data.getReferenciaDepositanteDueño() );
        }
        else
        {
            // A new owner must not exist under its denomination and needs a denomination and a
            // type. Its state comes from the data because it is not stored yet.
            validarDepositante( data.getDueño(), IntencionDepositante.INEXISTENTE_CON_INTENCION_REGISTRO );
            estadoDueño = data.getDueño().getEstado();
            nuevoDueño = data.getDueño().getDenominacion();
        }
        // validarDatosObligatorios has made the user reference non-null, so equals cannot fail on
        // null. In Ejemplo's first call both references are DEP001 and nuevoDueño is DEP001, so
        // estadoUsa becomes HAB without the lookup, which would otherwise throw "No existe el
        // depositante".
        EstadoDepositante estadoUsa = data.getReferenciaDepositanteUsa().equals( nuevoDueño ) ? estadoDueño
            : depositanteNoDadoDeBaja( data.getReferenciaDepositanteUsa() ).getEstado();
        if ( data.getCuentaEstandar() != null && buscarCuenta( data.getCuentaEstandar(), TipoDeCuenta.ESTN ) == null )
            throw new IllegalArgumentException( "No existe la cuenta estándar " + data.getCuentaEstandar() );
        Reserva reserva = buscarReserva( data.getNumero() );
        // A reserved number can only be taken by an account whose cuentaEstandar is the reserving
        // standard's number. If 2000 is reserved for ESTN 1000, data with cuentaEstandar "1000"
        // passes, while "1001" or null throws.
        if ( reserva != null && !reserva.getEstandar().getNumero().equals( data.getCuentaEstandar() ) )
            throw new IllegalArgumentException( "El número " + data.getNumero() + " está reservado para la cuenta estándar "
                                                + reserva.getEstandar().getNumero() );
        // Only a definitive registration demands HAB; a provisional one accepts, for example, an
        // INH owner.
        if ( intencion == IntencionCuenta.CON_INTENCION_REGISTRO_DEFINITIVO
             && ( estadoDueño != EstadoDepositante.HAB || estadoUsa != EstadoDepositante.HAB ) )
            throw new IllegalArgumentException( "El dueño y el usuario de la cuenta deben estar habilitados" );
    }

    /**
     * For an update, the account must already exist with the data's number and type, even when
     * there is no intent to register. No new owner can be supplied, so both references must name
     * stored depositors.
     */
    public void validarCuenta( final CuentaUpdateData data, final IntencionCuenta intencion )
    {
        validarDatosObligatorios( data );
        cuentaExistente( data.getNumero(), data.getTipo() );
        if ( intencion == IntencionCuenta.SIN_INTENCION_REGISTRO )
            return;
        // The owner is checked before the user, so when both fail the message names the owner.
        for ( String referencia : new String[] { data.getReferenciaDepositanteDueño(), data.getReferenciaDepositanteUsa() } )
        {
            Depositante depositante = buscarDepositante( referencia );
            if ( depositante == null )
                throw new IllegalArgumentException( "No existe el depositante " + referencia );
            if ( intencion == IntencionCuenta.CON_INTENCION_REGISTRO_DEFINITIVO && depositante.getEstado() != EstadoDepositante.HAB )
                throw new IllegalArgumentException( "El depositante " + referencia + " no está habilitado" );
        }
    }

    public List<CuentaListTO> obtenerCuentas( CriterioBusquedaCuenta criterioBusquedaCuenta )
    {
        // The alias joins the owner, so criterion attributes can reach the owner's fields through
        // the name Depositante.
        Criteria criteria = criteria( Cuenta.class ).createAlias( "m_dueño", "Depositante" );
        // Each entry adds an equality, or an is-null test for a null value, and Criteria joins
        // them with AND. An empty criterion lists every account.
        for ( Map.Entry<ClaveCriterioBusquedaCuenta, Object> restriccion : criterioBusquedaCuenta.obtenerRestricciones().entrySet() )
        {
            criteria.add( restriccion( restriccion.getKey().obtenerNombreAtributo(), restriccion.getValue() ) );
        }
        List<CuentaListTO> filas = new ArrayList<CuentaListTO>();
        for ( Object fila : criteria.list() )
        {
            Cuenta cuenta = (Cuenta) fila;
            filas.add( new CuentaListTO( cuenta.getId(), cuenta.getTipo(), cuenta.getNumero(), cuenta.getDenominacion(), cuenta.getEstado(),
                                         cuenta.getDueño().getDenominacion() ) );
        }
        return filas;
    }

    public Cuenta consultarCuenta( Long id )
    {
        // Session.get returns null for an unknown id; that becomes an exception here, so the
        // state-change methods fail before changing anything.
        Cuenta cuenta = session().get( Cuenta.class, id );
        if ( cuenta == null )
            throw new IllegalArgumentException( "No existe la cuenta " + id );
        return cuenta;
    }

    public Cuenta consultarCuentaActiva( String codigo )
    {
        // Matches the number across all types. uniqueResult allows at most one HAB account with
        // that number; with two, Hibernate throws NonUniqueResultException.
        Cuenta cuenta = (Cuenta) criteria( Cuenta.class ).add( Restrictions.eq( "m_numero", codigo ) )
            .add( Restrictions.eq( "m_estado", EstadoCuenta.HAB ) ).uniqueResult();
        if ( cuenta == null )
            throw new IllegalArgumentException( "No existe una cuenta habilitada con el número " + codigo );
        return cuenta;
    }

    public void validarCambioEstadoCuenta( Long id, EstadoCuenta nuevoEstado )
    {
        Cuenta cuenta = consultarCuenta( id );
        // CER is final for these methods. For an INH account, a change to INH throws "ya está en
        // estado", while a change to HAB passes.
        if ( cuenta.getEstado() == EstadoCuenta.CER )
            throw new IllegalArgumentException( "La cuenta " + cuenta.getNumero() + " está cerrada" );
        if ( cuenta.getEstado() == nuevoEstado )
            throw new IllegalArgumentException( "La cuenta " + cuenta.getNumero() + " ya está en estado " + nuevoEstado );
    }

    public void habilitarCuenta( Long id )
    {
        validarCambioEstadoCuenta( id, EstadoCuenta.HAB );
        // The second consultarCuenta returns the instance the validation loaded, taken from the
        // session's first-level cache.
        consultarCuenta( id ).habilitar();
    }

    public void inhabilitarCuenta( Long id )
    {
        validarCambioEstadoCuenta( id, EstadoCuenta.INH );
        consultarCuenta( id ).inhabilitar();
    }

    public void darDeBajaCuenta( Long id )
    {
        validarCambioEstadoCuenta( id, EstadoCuenta.CER );
        // Runs after the state check, so an account that is already CER reports "está cerrada"
        // before its references are looked at.
        validarCuentaNoReferenciada( id );
        consultarCuenta( id ).darDeBaja();
    }

    public void validarCuentaNoReferenciada( Long id )
    {
        Cuenta cuenta = consultarCuenta( id );
        if ( cuenta.isReferenced() )
            throw new IllegalArgumentException( "La cuenta " + cuenta.getNumero() + " está referenciada por otros sistemas" );
    }

    public void actualizarCuenta( CuentaUpdateData cuentaUpdateData )
    {
        // Requires both depositors to be HAB whatever state the data asks for. The owner is found
        // again by the data's reference because the validation returns nothing.
        validarCuenta( cuentaUpdateData, IntencionCuenta.CON_INTENCION_REGISTRO_DEFINITIVO );
        actualizar( cuentaExistente( cuentaUpdateData.getNumero(), cuentaUpdateData.getTipo() ), cuentaUpdateData,
                    buscarDepositante( cuentaUpdateData.getReferenciaDepositanteDueño() ) );
    }

    public void actualizarObservacionesYContactos( CuentaUpdateData cuentaUpdateData )
    {
        // Only observations and contacts change; the only check is that the account exists, and
        // the data's other values are ignored.
        actualizarObservacionesYContactos( cuentaExistente( cuentaUpdateData.getNumero(), cuentaUpdateData.getTipo() ), cuentaUpdateData );
    }

    public void cederCuenta( String numeroCuenta, String codigoDepositanteCedente, String codigoDepositanteAdquirente,
                             CuentaUpdateData cuentaUpdateData )
    {
        // The acquirer must exist and not be BAJ. The data's owner reference is not used: ceder
        // makes the acquirer the owner.
        ceder( numeroCuenta, codigoDepositanteCedente, depositanteNoDadoDeBaja( codigoDepositanteAdquirente ), cuentaUpdateData );
    }

    public void cederCuenta( String numeroCuenta, DepositanteCreationData depositanteCreationData, String codigoDepositanteCedente,
                             CuentaUpdateData cuentaUpdateData )
    {
        validarDepositante( depositanteCreationData, IntencionDepositante.INEXISTENTE_CON_INTENCION_REGISTRO );
        // The new depositor is validated as new and saved before ceder checks the cedente, so that
        // check runs with the depositor already in the session.
        ceder( numeroCuenta, codigoDepositanteCedente, guardarDepositante( depositanteCreationData ), cuentaUpdateData );
    }

    public void reservarCodigoCuenta( String numero, Long id )
    {
        Cuenta estandar = consultarCuenta( id );
        // Only an ESTN account can reserve a number. A number can be reserved once, whatever the
        // type of the account that later uses it.
        if ( estandar.getTipo() != TipoDeCuenta.ESTN )
            throw new IllegalArgumentException( "La cuenta " + estandar.getNumero() + " no es una cuenta estándar" );
        if ( buscarReserva( numero ) != null )
            throw new IllegalArgumentException( "El número " + numero + " ya está reservado" );
        session().save( new Reserva( numero, estandar ) );
    }

    public List<Cuenta> obtenerCuentasAsociadas( Long id )
    {
        // Returns entities for accounts the depositor owns; accounts where it is only the user are
        // not included.
        return criteria( Cuenta.class ).add( Restrictions.eq( "m_dueño.id", id ) ).list();
    }

    public List<CuentaListTO> obtenerCuentas( String codigoDepositante )
    {
        CriterioBusquedaCuenta criterio = new CriterioBusquedaCuenta();
        // Ejemplo passes DEP001, so the criterion is DENOMINACION_DEPOSITANTE = DEP001, which
        // returns accounts 1000 and 1001.
        criterio.agregarRestriccion( ClaveCriterioBusquedaCuenta.DENOMINACION_DEPOSITANTE, codigoDepositante );
        return obtenerCuentas( criterio );
    }

    // Depositantes
    public void validarDepositante( final DepositanteCreationData data, final IntencionDepositante intencion )
    {
        // For creation data, the existing depositor is the one whose denomination is the data's
        // denomination.
        validarDepositante( data, buscarDepositante( data.getDenominacion() ), intencion );
    }

    public void validarDepositante( DepositanteUpdateData data, IntencionDepositante intencion )
    {
        // For an update, the depositor is found by reference id, so the data's denomination may be
        // a new name.
        Depositante existente = porIdReferencia( data.getIdReferencia() );
        validarDepositante( data, existente, intencion );
        if ( !conIntencionRegistro( intencion ) )
            return;
        Depositante otro = buscarDepositante( data.getDenominacion() );
        // Compares instances. This works because the session returns one instance per row. Keeping
        // its own name gives otro == existente and passes; taking another depositor's name throws.
        if ( otro != null && otro != existente )
            throw new IllegalArgumentException( "La denominación " + data.getDenominacion() + " pertenece a otro depositante" );
    }

    public void actualizarDepositante( DepositanteUpdateData depositanteData )
    {
        validarDepositante( depositanteData, IntencionDepositante.EXISTENTE_CON_INTENCION_REGISTRO );
        // Returns the instance validation found. Only denomination and state are written to it.
        Depositante depositante = porIdReferencia( depositanteData.getIdReferencia() );
        depositante.setDenominacion( depositanteData.getDenominacion() );
        depositante.setEstado( depositanteData.getEstado() );
    }

    public DepositanteTO consultarDepositante( String codigo, EstadoDepositante esperado, String codigoAutoGenerado )
    {
        Depositante depositante = buscarDepositante( codigo );
        if ( depositante == null )
            depositante = depositante( codigoAutoGenerado );
        // The state must equal esperado exactly; a null esperado rejects every depositor.
        if ( depositante.getEstado() != esperado )
            throw new IllegalArgumentException( "El depositante " + depositante.getDenominacion() + " no está en estado " + esperado );
        return transferencia( depositante );
    }

    public DepositanteTO consultarDepositante( String codigo )
    {
        return transferencia( depositante( codigo ) );
    }

    public DepositanteTO consultarDepositante( Long idDepositante )
    {
        Depositante depositante = session().get( Depositante.class, idDepositante );
        if ( depositante == null )
            throw new IllegalArgumentException( "No existe el depositante " + idDepositante );
        return transferencia( depositante );
    }

    public List<DepositanteListTO> obtenerDepositantes( CriterioBusquedaDepositante criterio )
    {
        Criteria criteria = criteria( Depositante.class );
        for ( Map.Entry<ClaveCriterioBusquedaDepositante, Object> restriccion : criterio.obtenerRestricciones().entrySet() )
        {
            Criterion criterion = restriccion( restriccion.getKey().obtenerNombreAtributo(), restriccion.getValue() );
            // This key's restriction is applied to accounts. It keeps depositors whose id is the
            // owner of at least one matching account; for example, ESTN keeps owners of an ESTN
            // account.
            if ( restriccion.getKey() == ClaveCriterioBusquedaDepositante.TIPO_CUENTA_ASOCIADA )
                criterion = Subqueries.propertyIn( "id", DetachedCriteria.forClass( Cuenta.class ).add( criterion )
                    .setProjection( Projections.property( "m_dueño.id" ) ) );
            criteria.add( criterion );
        }
        List<DepositanteListTO> filas = new ArrayList<DepositanteListTO>();
        for ( Object fila : criteria.list() )
        {
            Depositante depositante = (Depositante) fila;
            filas.add( new DepositanteListTO( depositante.getId(), depositante.getDenominacion(), depositante.getTipo(), depositante.getEstado() ) );
        }
        return filas;
    }

    public List<DepositanteTO> obtenerDepositantes( String[] codigos )
    {
        List<DepositanteTO> depositantes = new ArrayList<DepositanteTO>();
        // Unknown codes are skipped, so the result can be shorter than the input. Found depositors
        // keep the input order, and a repeated code appears twice.
        for ( String codigo : codigos )
        {
            Depositante depositante = buscarDepositante( codigo );
            if ( depositante != null )
                depositantes.add( transferencia( depositante ) );
        }
        return depositantes;
    }

    public void darDeBajaDepositante( String nombreUsuario )
    {
        // nombreUsuario is looked up as a denomination. No state rule is checked, and the
        // depositor's accounts are not touched.
        depositante( nombreUsuario ).setEstado( EstadoDepositante.BAJ );
    }

    public void habilitarDepositante( String nombreUsuario, String codigoDepositante )
    {
        Depositante depositante = depositante( nombreUsuario );
        depositante.setEstado( EstadoDepositante.HAB );
        // A null code keeps the current denomination; otherwise the depositor is renamed to it.
        if ( codigoDepositante != null )
            depositante.setDenominacion( codigoDepositante );
    }

    private Session session()
    {
        return sessionFactory.getCurrentSession();
    }

    private Criteria criteria( Class<?> clase )
    {
        return session().createCriteria( clase );
    }

    /**
     * The attribute equal to the value; a null value asks for a null attribute.
     */
    private static Criterion restriccion( String atributo, Object valor )
    {
        // Needed because an SQL equality with NULL matches no row, so eq alone could never select
        // unset attributes.
        return valor == null ? Restrictions.isNull( atributo ) : Restrictions.eq( atributo, valor );
    }

    private static EMail email( String direccion )
    {
        // A null address leaves the account with no EMail at all.
        return direccion == null ? null : new EMail( direccion );
    }

    private Cuenta buscarCuenta( String numero, TipoDeCuenta tipo )
    {
        // uniqueResult expects at most one account per number and type, which creation validation
        // keeps.
        return (Cuenta) criteria( Cuenta.class ).add( Restrictions.eq( "m_numero", numero ) ).add( Restrictions.eq( "m_tipo", tipo ) )
            .uniqueResult();
    }

    private Cuenta cuentaExistente( String numero, TipoDeCuenta tipo )
    {
        Cuenta cuenta = buscarCuenta( numero, tipo );
        if ( cuenta == null )
            throw new IllegalArgumentException( "No existe la cuenta " + numero + " de ese tipo" );
        return cuenta;
    }

    private Reserva buscarReserva( String numero )
    {
        // Reservations are keyed by number alone; reservarCodigoCuenta refuses a second one, so at
        // most one matches.
        return (Reserva) criteria( Reserva.class ).add( Restrictions.eq( "m_numero", numero ) ).uniqueResult();
    }

    private Depositante guardarDepositante( DepositanteCreationData data )
    {
        // Callers check the data first: crearCuenta through validarCuenta, and cederCuenta through
        // validarDepositante.
        Depositante depositante = new Depositante( data.getDenominacion(), data.getIdReferencia(), data.getTipo(), data.getEstado() );
        session().save( depositante );
        return depositante;
    }

    /**
     * Transfers the account with that number, and the data's type, from its owner, who must be the
     * cedente, to the acquirer; the data's other values update the account.
     */
    private void ceder( String numeroCuenta, String codigoDepositanteCedente, Depositante adquirente, CuentaUpdateData data )
    {
        // Combines the given number with the data's type; the data's own number is not read here.
        Cuenta cuenta = cuentaExistente( numeroCuenta, data.getTipo() );
        // The current owner is compared by denomination, the depositor's code, with an exact,
        // case-sensitive match.
        if ( !cuenta.getDueño().getDenominacion().equals( codigoDepositanteCedente ) )
            throw new IllegalArgumentException( "La cuenta " + numeroCuenta + " no pertenece al depositante " + codigoDepositanteCedente );
        actualizar( cuenta, data, adquirente );
    }

    /**
     * Writes onto the account what it lets change, with the given owner.
     */
    private void actualizar( Cuenta cuenta, CuentaUpdateData data, Depositante dueño )
    {
        cuenta.setDenominacion( data.getDenominacion() );
        cuenta.setDenominacionAbreviada( data.getDenominacionAbreviada() );
        cuenta.setDueño( dueño );
        // Null when no depositor has that denomination.
        cuenta.setUsa( buscarDepositante( data.getReferenciaDepositanteUsa() ) );
        cuenta.setDestino( data.getDestino() );
        cuenta.setSucursal( data.getSucursal() );
        cuenta.setCodigoOrganismo( data.getOrganismoControl() );
        cuenta.setEmail( email( data.getEmail() ) );
        cuenta.setDomicilio( data.getDomicilio() );
        cuenta.setDomicilioAbreviado( data.getDomicilioAbreviado() );
        // Replaces the observations and contacts before the standard account is resolved.
        actualizarObservacionesYContactos( cuenta, data );
        // Null when the data names no ESTN account with that number, which clears the link.
        cuenta.setCuentaEstandar( buscarCuenta( data.getCuentaEstandar(), TipoDeCuenta.ESTN ) );
        // Custodia applies only to cheque accounts; for other accounts the data's flag is ignored.
        if ( cuenta instanceof CuentaCheque )
            ( (CuentaCheque) cuenta ).setCustodia( data.getCustodia() );
        // Only the instrument's denomination and reference id change; its date and type stay as
        // they were created.
        cuenta.getInstrumento().setDenominacion( data.getInstrumento().getDenominacion() );
        cuenta.getInstrumento().setIdReferencia( data.getInstrumento().getIdReferencia() );
        // The state changes last, after every other field is set.
        cuenta.cambiarEstado( data.getEstado() );
    }

    /**
     * Copies of the data's collections, which the session then owns.
     */
    private static void actualizarObservacionesYContactos( Cuenta cuenta, CuentaUpdateData data )
    {
        // A null list set through setObservaciones makes this copy throw NullPointerException.
        cuenta.setObservaciones( new ArrayList<Observacion>( data.getObservaciones() ) );
        cuenta.setContactos( new HashSet<Contacto>( data.getContactos() ) );
    }

    private Depositante buscarDepositante( String denominacion )
    {
        // The denomination is the depositor's code. uniqueResult expects distinct denominations,
        // which creation validation keeps by refusing existing ones.
        return (Depositante) criteria( Depositante.class ).add( Restrictions.eq( "m_denominacion", denominacion ) ).uniqueResult();
    }

    private Depositante porIdReferencia( String idReferencia )
    {
        // Null when no depositor has that reference id; validarDepositante then throws for the
        // EXISTENTE intents.
        return (Depositante) criteria( Depositante.class ).add( Restrictions.eq( "m_idReferencia", idReferencia ) ).uniqueResult();
    }

    /**
     * The depositor with that code, which must exist.
     */
    private Depositante depositante( String denominacion )
    {
        Depositante depositante = buscarDepositante( denominacion );
        if ( depositante == null )
            throw new IllegalArgumentException( "No existe el depositante " + denominacion );
        return depositante;
    }

    /**
     * The depositor with that code, which must exist and not be dado de baja.
     */
    private Depositante depositanteNoDadoDeBaja( String denominacion )
    {
        Depositante depositante = depositante( denominacion );
        // For example, a BAJ owner named in cederCuenta as acquirer throws here, before ceder
        // runs.
        if ( depositante.getEstado() == EstadoDepositante.BAJ )
            throw new IllegalArgumentException( "El depositante " + denominacion + " está dado de baja" );
        return depositante;
    }

    private static DepositanteTO transferencia( Depositante depositante )
    {
        return new DepositanteTO( depositante.getId(), depositante.getDenominacion(), depositante.getIdReferencia(), depositante.getTipo(),
                                  depositante.getEstado(), depositante.getFechaAlta() );
    }

    /**
     * Checks presence only. Either an owner reference or embedded owner data satisfies the owner
     * rule; the user reference has no such alternative.
     */
    private static void validarDatosObligatorios( CuentaCreationData data )
    {
        if ( data.getTipo() == null )
            throw new IllegalArgumentException( "El tipo de cuenta no puede ser nulo" );
        if ( data.getNumero() == null )
            throw new IllegalArgumentException( "El número de cuenta no puede ser nulo" );
        if ( data.getInstrumento() == null )
            throw new IllegalArgumentException( "El instrumento de apertura no puede ser nulo" );
        if ( data.getReferenciaDepositanteUsa() == null )
            throw new IllegalArgumentException( "El usuario de la cuenta no puede ser nulo" );
        if ( data.getReferenciaDepositanteDueño() == null && data.getDueño() == null )
            throw new IllegalArgumentException( "El dueño de la cuenta no puede ser nulo" );
    }

    /**
     * The rules of validarDepositante on the depositor found for the data, or null when none is.
     */
    private static void validarDepositante( DepositanteCreationData data, Depositante existente, IntencionDepositante intencion )
    {
        boolean registro = conIntencionRegistro( intencion );
        // The two EXISTENTE intents require a stored depositor, and every other intent requires
        // none. For example, INEXISTENTE_CON_INTENCION_REGISTRO with an existing depositor throws
        // "Ya existe".
        boolean debeExistir = intencion == IntencionDepositante.EXISTENTE_CON_INTENCION_REGISTRO
                              || intencion == IntencionDepositante.EXISTENTE_SIN_INTENCION_REGISTRO;
        if ( debeExistir && existente == null )
            throw new IllegalArgumentException( "No existe el depositante " + data.getDenominacion() );
        if ( !debeExistir && existente != null )
            throw new IllegalArgumentException( "Ya existe el depositante " + data.getDenominacion() );
        // Without a registration intent, only existence is checked.
        if ( registro && ( data.getDenominacion() == null || data.getTipo() == null ) )
            throw new IllegalArgumentException( "La denominación y el tipo del depositante no pueden ser nulos" );
        // Only EXISTENTE_CON_INTENCION_REGISTRO can reach this with a stored depositor, because an
        // INEXISTENTE intent with one has already thrown.
        if ( registro && existente != null && existente.getEstado() == EstadoDepositante.BAJ )
            throw new IllegalArgumentException( "El depositante " + existente.getDenominacion() + " está dado de baja" );
    }

    private static boolean conIntencionRegistro( IntencionDepositante intencion )
    {
        // True for the two intents that register, whether or not the depositor exists.
        return intencion == IntencionDepositante.EXISTENTE_CON_INTENCION_REGISTRO
               || intencion == IntencionDepositante.INEXISTENTE_CON_INTENCION_REGISTRO;
    }
}
