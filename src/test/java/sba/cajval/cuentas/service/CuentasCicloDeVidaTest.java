/*
 * Tests what the account service does to accounts after they are created: state changes, a system
 * reference that blocks closing, full and partial updates, transfer to another depositor and
 * reserving an account code. Each test builds its own data with codigo, datosCuenta and crear,
 * calls the shared servicio, and reads the account back with consultarCuenta to check what was
 * stored. datosActualizacion turns creation data into update data, so a test changes only the
 * fields under test and the rest match the stored account.
 */
package sba.cajval.cuentas.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;
import java.util.Date;

import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import sba.cajval.cuentas.core.assembly.creation.CuentaChequeCreationData;
import sba.cajval.cuentas.core.assembly.creation.CuentaCreationData;
import sba.cajval.cuentas.core.assembly.creation.DepositanteCreationData;
import sba.cajval.cuentas.core.assembly.update.CuentaUpdateData;
import sba.cajval.cuentas.core.domain.Cuenta;
import sba.cajval.cuentas.core.domain.CuentaCheque;
import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.IntencionCuenta;
import sba.cajval.cuentas.core.domain.TipoDeCuenta;
import sba.cajval.cuentas.core.domain.TipoDepositante;
import sba.common.contacto.Contacto;
import sba.common.contacto.medios.EMail;
import sba.common.observacion.Observacion;

/**
 * servicio, contexto, codigo, datosCuenta, ingresar and rechazada all come from ServicioTest.
 */
public class CuentasCicloDeVidaTest extends ServicioTest
{
    /**
     * JUnit runs this before every test method, so each test starts with these three roles
     * whatever an earlier test set.
     */
    @Before
    public void ingresarOperador()
    {
        ingresar( "ROLE_DEPCTAS_CARGAEXTERNA", "ROLE_DEPCTAS_CONSULTAS", "ROLE_DEPCTAS_ATENCION_CLIENTE" );
    }

    /** The update data of a created account, with its own values. */
    private static CuentaUpdateData datosActualizacion( CuentaCreationData creada )
    {
        // Tipo and numero are copied so the update reaches the same account;
        // validarCuentaDeActualizacion shows that a new numero makes the service report that the
        // account does not exist. Observations and contacts are not copied, and tests add to
        // getObservaciones() straight away.
        CuentaUpdateData datos = new CuentaUpdateData();
        datos.setTipo( creada.getTipo() );
        datos.setNumero( creada.getNumero() );
        datos.setDenominacion( creada.getDenominacion() );
        datos.setReferenciaDepositanteDueño( creada.getReferenciaDepositanteDueño() );
        datos.setReferenciaDepositanteUsa( creada.getReferenciaDepositanteUsa() );
        datos.setInstrumento( creada.getInstrumento() );
        datos.setEstado( creada.getEstado() );
        return datos;
    }

    /**
     * Each call takes a new numero from codigo("N"), so a test can create several accounts for one
     * owner without repeating a number.
     */
    private static Cuenta crear( TipoDeCuenta tipo, String dueño, EstadoCuenta estado )
    {
        return servicio.crearCuenta( datosCuenta( tipo, codigo( "N" ), dueño, estado ) );
    }

    @Test
    public void habilitarInhabilitarYDarDeBaja()
    {
        // The account starts in ING and is expected to pass to HAB, then INH, then CER, with each
        // state read back from the service.
        Long id = crear( TipoDeCuenta.ESTN, codigo( "DEP" ), EstadoCuenta.ING ).getId();
        servicio.habilitarCuenta( id );
        assertEquals( EstadoCuenta.HAB, servicio.consultarCuenta( id ).getEstado() );
        servicio.inhabilitarCuenta( id );
        assertEquals( EstadoCuenta.INH, servicio.consultarCuenta( id ).getEstado() );
        servicio.darDeBajaCuenta( id );
        assertEquals( EstadoCuenta.CER, servicio.consultarCuenta( id ).getEstado() );
        // Closing the account must also record a closing date.
        assertNotNull( servicio.consultarCuenta( id ).getFechaCierre() );
    }

    @Test
    public void validarCambioEstadoCuentaRechaza()
    {
        Long id = crear( TipoDeCuenta.ESTN, codigo( "DEP" ), EstadoCuenta.HAB ).getId();
        // HAB to INH is an allowed change, so this validation passes.
        servicio.validarCambioEstadoCuenta( id, EstadoCuenta.INH );
        // Enabling an account that is already HAB is refused.
        rechazada( "ya está en estado", () -> servicio.habilitarCuenta( id ) );
        servicio.darDeBajaCuenta( id );
        // Once the account is CER, even a change back to HAB is refused.
        rechazada( "cerrada", () -> servicio.validarCambioEstadoCuenta( id, EstadoCuenta.HAB ) );
        // -1L is used as an id that no created account has.
        rechazada( "No existe la cuenta", () -> servicio.validarCambioEstadoCuenta( -1L, EstadoCuenta.HAB ) );
    }

    @Test
    public void unaCuentaReferenciadaNoSeDaDeBaja()
    {
        Long id = crear( TipoDeCuenta.ESTN, codigo( "DEP" ), EstadoCuenta.HAB ).getId();
        // With no reference yet, this validation passes.
        servicio.validarCuentaNoReferenciada( id );
        // The reference is added on the entity itself, inside a TransactionTemplate transaction,
        // so getCurrentSession has a bound session and the change is committed before the next
        // service call.
        new TransactionTemplate( contexto.getBean( PlatformTransactionManager.class ) ).executeWithoutResult(
            estado -> contexto.getBean( SessionFactory.class ).getCurrentSession().get( Cuenta.class, id ).agregarReferenciaSistema( "LIQUIDACION" ) );
        rechazada( "referenciada", () -> servicio.validarCuentaNoReferenciada( id ) );
        // Closing goes through the same reference check and is refused.
        rechazada( "referenciada", () -> servicio.darDeBajaCuenta( id ) );
        // After the refusal the account is still HAB, so nothing changed.
        assertEquals( EstadoCuenta.HAB, servicio.consultarCuenta( id ).getEstado() );
    }

    @Test
    public void actualizarCuenta()
    {
        String dueño = codigo( "DEP" );
        String usuario = codigo( "DEP" );
        Cuenta estandar = crear( TipoDeCuenta.ESTN, dueño, EstadoCuenta.HAB );
        // The second standard account only registers usuario as a depositor, so it can later be
        // set as the account's user.
        crear( TipoDeCuenta.ESTN, usuario, EstadoCuenta.HAB );
        CuentaCreationData base = datosCuenta( TipoDeCuenta.CHEQ, codigo( "N" ), dueño, EstadoCuenta.HAB );
        // The last constructor argument is true. The creation test reads that value back through
        // isCustodia, but after this update it is expected to be false.
        Long id = servicio.crearCuenta( new CuentaChequeCreationData( base.getTipo(), base.getNumero(), "Cheques", dueño, dueño, null, EstadoCuenta.HAB,
                                                                      base.getInstrumento(), null, base.getContactos(), null, 1L, null, null,
                                                                      null, null, true ) ).getId();
        // The update data comes from base, not from the cheque data. It still targets the cheque
        // account because both share tipo CHEQ and the same numero.
        CuentaUpdateData datos = datosActualizacion( base );
        datos.setDenominacion( "Cheques diferidos" );
        datos.setReferenciaDepositanteUsa( usuario );
        datos.setCuentaEstandar( estandar.getNumero() );
        datos.getInstrumento().setDenominacion( "Contrato nuevo" );
        // SUS is set directly through the update, not through a state-change method.
        datos.setEstado( EstadoCuenta.SUS );
        datos.getObservaciones().add( new Observacion( new Date(), "Revisada" ) );
        servicio.actualizarCuenta( datos );

        CuentaCheque cuenta = (CuentaCheque) servicio.consultarCuenta( id );
        assertEquals( "Cheques diferidos", cuenta.getDenominacion() );
        assertEquals( usuario, cuenta.getUsa().getDenominacion() );
        assertEquals( estandar.getNumero(), cuenta.getCuentaEstandar().getNumero() );
        assertEquals( "Contrato nuevo", cuenta.getInstrumento().getDenominacion() );
        assertEquals( EstadoCuenta.SUS, cuenta.getEstado() );
        assertEquals( "Revisada", cuenta.getObservaciones().get( 0 ).getTexto() );
        // The update is expected to leave custodia false, although the account was created with
        // true.
        assertFalse( cuenta.isCustodia() );
    }

    @Test
    public void validarCuentaDeActualizacion()
    {
        String dueño = codigo( "DEP" );
        CuentaCreationData creada = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), dueño, EstadoCuenta.HAB );
        servicio.crearCuenta( creada );
        CuentaUpdateData datos = datosActualizacion( creada );
        // Unchanged data for an existing account passes, even when a definitive registration is
        // intended.
        servicio.validarCuenta( datos, IntencionCuenta.CON_INTENCION_REGISTRO_DEFINITIVO );
        // codigo gives a code for which no depositor is registered, so the user set here does not
        // exist.
        datos.setReferenciaDepositanteUsa( codigo( "DEP" ) );
        // With no registration intended, a user who does not exist is accepted; with a provisional
        // one, the next line expects a rejection.
        servicio.validarCuenta( datos, IntencionCuenta.SIN_INTENCION_REGISTRO );
        rechazada( "No existe el depositante", () -> servicio.validarCuenta( datos, IntencionCuenta.CON_INTENCION_REGISTRO_PROVISORIO ) );

        // An ING account lets its new owner be stored as INH, which gives an existing depositor
        // that is not enabled.
        CuentaCreationData provisoria = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), codigo( "DEP" ), EstadoCuenta.ING );
        provisoria.getDueño().setEstado( EstadoDepositante.INH );
        servicio.crearCuenta( provisoria );
        datos.setReferenciaDepositanteUsa( provisoria.getReferenciaDepositanteDueño() );
        // A disabled user passes provisional validation, but the update itself is refused because
        // the depositor is not enabled.
        servicio.validarCuenta( datos, IntencionCuenta.CON_INTENCION_REGISTRO_PROVISORIO );
        rechazada( "no está habilitado", () -> servicio.actualizarCuenta( datos ) );
        datos.setNumero( codigo( "N" ) );
        // A numero with no account is refused even when no registration is intended.
        rechazada( "No existe la cuenta", () -> servicio.validarCuenta( datos, IntencionCuenta.SIN_INTENCION_REGISTRO ) );
    }

    @Test
    public void actualizarObservacionesYContactosNoCambiaLoDemas()
    {
        CuentaCreationData creada = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), codigo( "DEP" ), EstadoCuenta.HAB );
        Long id = servicio.crearCuenta( creada ).getId();
        CuentaUpdateData datos = datosActualizacion( creada );
        // The denominación change is expected to be ignored by this partial update, while
        // observations and contacts are applied.
        datos.setDenominacion( "Otra" );
        datos.getObservaciones().add( new Observacion( new Date(), "Llamar" ) );
        datos.setContactos( Collections.singleton( new Contacto( "Ana", new EMail( "ana@example.com" ) ) ) );
        servicio.actualizarObservacionesYContactos( datos );
        Cuenta cuenta = servicio.consultarCuenta( id );
        assertEquals( creada.getDenominacion(), cuenta.getDenominacion() );
        assertEquals( "Llamar", cuenta.getObservaciones().get( 0 ).getTexto() );
        assertEquals( datos.getContactos(), cuenta.getContactos() );
    }

    @Test
    public void cederCuentaAUnDepositanteExistente()
    {
        String cedente = codigo( "DEP" );
        String adquirente = codigo( "DEP" );
        CuentaCreationData creada = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), cedente, EstadoCuenta.HAB );
        Long id = servicio.crearCuenta( creada ).getId();
        crear( TipoDeCuenta.ESTN, adquirente, EstadoCuenta.HAB );
        CuentaUpdateData datos = datosActualizacion( creada );
        // Naming adquirente as the giver fails, because the account belongs to cedente.
        rechazada( "no pertenece", () -> servicio.cederCuenta( creada.getNumero(), adquirente, adquirente, datos ) );
        // A receiving depositor that was never registered is refused.
        rechazada( "No existe el depositante", () -> servicio.cederCuenta( creada.getNumero(), cedente, codigo( "DEP" ), datos ) );
        servicio.cederCuenta( creada.getNumero(), cedente, adquirente, datos );
        assertEquals( adquirente, servicio.consultarCuenta( id ).getDueño().getDenominacion() );
    }

    @Test
    public void cederCuentaAUnDepositanteNuevo()
    {
        String cedente = codigo( "DEP" );
        String adquirente = codigo( "DEP" );
        CuentaCreationData creada = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), cedente, EstadoCuenta.HAB );
        Long id = servicio.crearCuenta( creada ).getId();
        // In this overload a new depositor to create takes the place of the receiver's code, and
        // the giver comes after it.
        servicio.cederCuenta( creada.getNumero(), new DepositanteCreationData( adquirente, "R-" + adquirente, TipoDepositante.CLIE, EstadoDepositante.HAB ),
                              cedente, datosActualizacion( creada ) );
        assertEquals( adquirente, servicio.consultarCuenta( id ).getDueño().getDenominacion() );
    }

    @Test
    public void reservarCodigoCuenta()
    {
        String dueño = codigo( "DEP" );
        Cuenta estandar = crear( TipoDeCuenta.ESTN, dueño, EstadoCuenta.HAB );
        Cuenta otraEstandar = crear( TipoDeCuenta.ESTN, dueño, EstadoCuenta.HAB );
        String reservado = codigo( "N" );
        // The code is reserved for the standard account estandar.
        servicio.reservarCodigoCuenta( reservado, estandar.getId() );
        // A code already reserved cannot be reserved again, even for another standard account.
        rechazada( "ya está reservado", () -> servicio.reservarCodigoCuenta( reservado, otraEstandar.getId() ) );
        Long cheques = crear( TipoDeCuenta.CHEQ, dueño, EstadoCuenta.HAB ).getId();
        // Only standard accounts can hold a reservation, so the cheque account is refused.
        rechazada( "no es una cuenta estándar", () -> servicio.reservarCodigoCuenta( codigo( "N" ), cheques ) );

        CuentaCreationData datos = datosCuenta( TipoDeCuenta.OPER, reservado, dueño, EstadoCuenta.HAB );
        datos.setCuentaEstandar( otraEstandar.getNumero() );
        // The reserved numero can only be used by an account linked to the standard account that
        // holds the reservation; linking otraEstandar is refused.
        rechazada( "reservado", () -> servicio.crearCuenta( datos ) );
        datos.setCuentaEstandar( estandar.getNumero() );
        // With estandar as the link, creation succeeds and the link is stored.
        assertEquals( estandar.getNumero(), servicio.crearCuenta( datos ).getCuentaEstandar().getNumero() );
    }
}
