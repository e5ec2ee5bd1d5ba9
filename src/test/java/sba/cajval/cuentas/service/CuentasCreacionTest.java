/*
 * Tests account creation, account and depositor queries, the validations run before registering,
 * and role checks on the service methods. Each test creates its data with codigo and datosCuenta,
 * calls the shared servicio, and checks what is read back or which calls are refused. The
 * validation tests pair each intention value with existing or new data, so the same data is
 * accepted under one intention and rejected under another. Before each test two roles are set, and
 * the security test switches them with ingresar and then clears the Spring Security context.
 */
package sba.cajval.cuentas.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.AuthenticationCredentialsNotFoundException;
import org.springframework.security.core.context.SecurityContextHolder;

import sba.cajval.cuentas.core.assembly.creation.CuentaChequeCreationData;
import sba.cajval.cuentas.core.assembly.creation.CuentaCreationData;
import sba.cajval.cuentas.core.assembly.creation.DepositanteCreationData;
import sba.cajval.cuentas.core.assembly.query.CuentaListTO;
import sba.cajval.cuentas.core.domain.Cuenta;
import sba.cajval.cuentas.core.domain.CuentaCheque;
import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.IntencionCuenta;
import sba.cajval.cuentas.core.domain.IntencionDepositante;
import sba.cajval.cuentas.core.domain.TipoDeCuenta;
import sba.cajval.cuentas.core.domain.TipoDepositante;
import sba.cajval.cuentas.core.domain.criterio.ClaveCriterioBusquedaCuenta;
import sba.cajval.cuentas.core.domain.criterio.CriterioBusquedaCuenta;

public class CuentasCreacionTest extends ServicioTest
{
    /**
     * This runs before every test, so the security test's changes to roles last only for that
     * test.
     */
    @Before
    public void ingresarOperador()
    {
        ingresar( "ROLE_DEPCTAS_CARGAEXTERNA", "ROLE_DEPCTAS_CONSULTAS" );
    }

    @Test
    public void crearCuentaGuardaElDueñoNuevoYLaCuentaCheque()
    {
        String dueño = codigo( "DEP" );
        Cuenta cuenta = servicio.crearCuenta( datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), dueño, EstadoCuenta.HAB ) );
        // A newly created account has no references.
        assertFalse( cuenta.isReferenced() );
        // With data from datosCuenta, the user read back is expected to be the owner.
        assertEquals( dueño, servicio.consultarCuenta( cuenta.getId() ).getUsa().getDenominacion() );

        CuentaCreationData base = datosCuenta( TipoDeCuenta.CHEQ, codigo( "N" ), dueño, EstadoCuenta.HAB );
        // Positional arguments: 7L is read back through getCodigoOrganismo, and the final true
        // through isCustodia.
        CuentaChequeCreationData cheque = new CuentaChequeCreationData( base.getTipo(), base.getNumero(), "Cheques", dueño, dueño, null,
                                                                        EstadoCuenta.HAB, base.getInstrumento(), base.getDestino(),
                                                                        base.getContactos(), null, 2L, 7L, "Chq", base.getDomicilio(),
                                                                        base.getDomicilioAbreviado(), true );
        // Links the cheque account to the standard account just created.
        cheque.setCuentaEstandar( cuenta.getNumero() );
        CuentaCheque leida = (CuentaCheque) servicio.consultarCuenta( servicio.crearCuenta( cheque ).getId() );
        assertTrue( leida.isCustodia() );
        assertEquals( cuenta.getNumero(), leida.getCuentaEstandar().getNumero() );
        assertEquals( Long.valueOf( 7L ), leida.getCodigoOrganismo() );
        // The cheque account reuses base's instrument, so its name matches the one datosCuenta
        // supplied.
        assertEquals( "Contrato", leida.getInstrumento().getDenominacion() );
        // The owner code names a depositor that the first account already registered, and the
        // cheque account is expected to point to that same depositor id.
        assertEquals( cuenta.getDueño().getId(), leida.getDueño().getId() );
    }

    @Test
    public void consultarCuenta()
    {
        Cuenta cuenta = servicio.crearCuenta( datosCuenta( TipoDeCuenta.OPER, codigo( "N" ), codigo( "DEP" ), EstadoCuenta.HAB ) );
        assertEquals( cuenta.getNumero(), servicio.consultarCuenta( cuenta.getId() ).getNumero() );
        // An unknown id raises IllegalArgumentException here, not the rejection that the other
        // checks go through rechazada for.
        assertThrows( IllegalArgumentException.class, () -> servicio.consultarCuenta( -1L ) );
    }

    @Test
    public void consultarCuentaActivaSoloHallaLaHabilitada()
    {
        String numero = codigo( "N" );
        // The first account with this numero is only ING, so looking up the active account by that
        // number fails.
        servicio.crearCuenta( datosCuenta( TipoDeCuenta.OPER, numero, codigo( "DEP" ), EstadoCuenta.ING ) );
        assertThrows( IllegalArgumentException.class, () -> servicio.consultarCuentaActiva( numero ) );
        // A second account may take the same numero, and as HAB it is the one the lookup returns.
        Cuenta habilitada = servicio.crearCuenta( datosCuenta( TipoDeCuenta.ESTN, numero, codigo( "DEP" ), EstadoCuenta.HAB ) );
        assertEquals( habilitada.getId(), servicio.consultarCuentaActiva( numero ).getId() );
    }

    @Test
    public void obtenerCuentasPorCriterio()
    {
        String dueño = codigo( "DEP" );
        Cuenta cuenta = servicio.crearCuenta( datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), dueño, EstadoCuenta.HAB ) );
        servicio.crearCuenta( datosCuenta( TipoDeCuenta.OPER, codigo( "N" ), dueño, EstadoCuenta.HAB ) );
        CriterioBusquedaCuenta criterio = new CriterioBusquedaCuenta();
        // The restrictions are combined. The OPER account has the same owner but fails the TIPO
        // restriction, so exactly one row remains.
        criterio.agregarRestriccion( ClaveCriterioBusquedaCuenta.DENOMINACION_DEPOSITANTE, dueño );
        criterio.agregarRestriccion( ClaveCriterioBusquedaCuenta.TIPO, TipoDeCuenta.ESTN );
        criterio.agregarRestriccion( ClaveCriterioBusquedaCuenta.SUCURSAL, 1L );
        // ORGANISMO_CONTROL is given with a null value, and the standard account still matches.
        criterio.agregarRestriccion( ClaveCriterioBusquedaCuenta.ORGANISMO_CONTROL, null );
        List<CuentaListTO> filas = servicio.obtenerCuentas( criterio );
        assertEquals( 1, filas.size() );
        assertEquals( cuenta.getId(), filas.get( 0 ).getId() );
        assertEquals( dueño, filas.get( 0 ).getDenominacionDueño() );
        // Giving SUCURSAL 2L makes the account stop matching, so the result is empty; this relies
        // on the account from datosCuenta being at sucursal 1.
        criterio.agregarRestriccion( ClaveCriterioBusquedaCuenta.SUCURSAL, 2L );
        assertTrue( servicio.obtenerCuentas( criterio ).isEmpty() );
    }

    @Test
    public void obtenerCuentasDeUnDepositante()
    {
        String dueño = codigo( "DEP" );
        servicio.crearCuenta( datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), dueño, EstadoCuenta.HAB ) );
        servicio.crearCuenta( datosCuenta( TipoDeCuenta.OPER, codigo( "N" ), codigo( "DEP" ), EstadoCuenta.HAB ) );
        // The lookup by depositor code counts only that owner's account; the OPER account belongs
        // to another new depositor.
        assertEquals( 1, servicio.obtenerCuentas( dueño ).size() );
    }

    @Test
    public void obtenerCuentasAsociadas()
    {
        String dueño = codigo( "DEP" );
        Cuenta cuenta = servicio.crearCuenta( datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), dueño, EstadoCuenta.HAB ) );
        servicio.crearCuenta( datosCuenta( TipoDeCuenta.OPER, codigo( "N" ), codigo( "DEP" ), EstadoCuenta.HAB ) );
        // Here accounts are looked up by the owner's id, not its code, and the other depositor's
        // account is again excluded.
        List<Cuenta> cuentas = servicio.obtenerCuentasAsociadas( cuenta.getDueño().getId() );
        assertEquals( 1, cuentas.size() );
        assertEquals( cuenta.getNumero(), cuentas.get( 0 ).getNumero() );
    }

    @Test
    public void validarDepositante()
    {
        String codigo = codigo( "DEP" );
        DepositanteCreationData datos = new DepositanteCreationData( codigo, null, TipoDepositante.CLIE, EstadoDepositante.HAB );
        // A depositor that is not registered passes when it is to be registered as a new one.
        servicio.validarDepositante( datos, IntencionDepositante.INEXISTENTE_CON_INTENCION_REGISTRO );
        // The same data is refused when an existing depositor is expected.
        rechazada( "No existe", () -> servicio.validarDepositante( datos, IntencionDepositante.EXISTENTE_SIN_INTENCION_REGISTRO ) );
        // Creating an account registers this code as its owner, so the next two checks see it as
        // existing.
        servicio.crearCuenta( datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), codigo, EstadoCuenta.HAB ) );
        servicio.validarDepositante( datos, IntencionDepositante.EXISTENTE_CON_INTENCION_REGISTRO );
        // Once registered, it is refused when a new depositor is expected.
        rechazada( "Ya existe", () -> servicio.validarDepositante( datos, IntencionDepositante.INEXISTENTE_SIN_INTENCION_REGISTRO ) );
    }

    @Test
    public void validarDepositanteConIntencionDeRegistroRechaza()
    {
        DepositanteCreationData sinTipo = new DepositanteCreationData( codigo( "DEP" ), null, null, EstadoDepositante.HAB );
        // A missing tipo is refused only when registration is intended; the next line passes
        // without that intent.
        rechazada( "el tipo", () -> servicio.validarDepositante( sinTipo, IntencionDepositante.INEXISTENTE_CON_INTENCION_REGISTRO ) );
        servicio.validarDepositante( sinTipo, IntencionDepositante.INEXISTENTE_SIN_INTENCION_REGISTRO );

        CuentaCreationData provisoria = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), codigo( "DEP" ), EstadoCuenta.ING );
        // BAJ is accepted for the owner because the account is created as ING.
        provisoria.getDueño().setEstado( EstadoDepositante.BAJ );
        servicio.crearCuenta( provisoria );
        // A depositor that is BAJ cannot be used when registration is intended, but the next line
        // shows it passes without that intent.
        rechazada( "dado de baja", () -> servicio.validarDepositante( provisoria.getDueño(), IntencionDepositante.EXISTENTE_CON_INTENCION_REGISTRO ) );
        servicio.validarDepositante( provisoria.getDueño(), IntencionDepositante.EXISTENTE_SIN_INTENCION_REGISTRO );
    }

    @Test
    public void validarCuenta()
    {
        CuentaCreationData datos = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), codigo( "DEP" ), EstadoCuenta.HAB );
        // Before creation the data is valid for a definitive registration.
        servicio.validarCuenta( datos, IntencionCuenta.CON_INTENCION_REGISTRO_DEFINITIVO );
        servicio.crearCuenta( datos );
        servicio.validarCuenta( datos, IntencionCuenta.SIN_INTENCION_REGISTRO );
        // After creation the same numero is refused when a new registration is intended, while the
        // check with no intent on the line above passes.
        rechazada( "Ya existe la cuenta", () -> servicio.validarCuenta( datos, IntencionCuenta.CON_INTENCION_REGISTRO_PROVISORIO ) );
    }

    @Test
    public void validarCuentaRechaza()
    {
        String dueño = codigo( "DEP" );
        CuentaCreationData sinNumero = datosCuenta( TipoDeCuenta.ESTN, null, dueño, EstadoCuenta.HAB );
        // A null numero is refused even when no registration is intended.
        rechazada( "número", () -> servicio.validarCuenta( sinNumero, IntencionCuenta.SIN_INTENCION_REGISTRO ) );

        CuentaCreationData dueñoSinTipo = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), dueño, EstadoCuenta.HAB );
        dueñoSinTipo.getDueño().setTipo( null );
        rechazada( "el tipo del depositante", () -> servicio.validarCuenta( dueñoSinTipo, IntencionCuenta.CON_INTENCION_REGISTRO_PROVISORIO ) );

        CuentaCreationData usuarioInexistente = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), dueño, EstadoCuenta.HAB );
        usuarioInexistente.setReferenciaDepositanteUsa( codigo( "DEP" ) );
        // A user that is not registered is refused when registration is intended.
        rechazada( "No existe el depositante", () -> servicio.validarCuenta( usuarioInexistente, IntencionCuenta.CON_INTENCION_REGISTRO_PROVISORIO ) );

        CuentaCreationData estandarInexistente = datosCuenta( TipoDeCuenta.CHEQ, codigo( "N" ), dueño, EstadoCuenta.HAB );
        estandarInexistente.setCuentaEstandar( codigo( "N" ) );
        // A standard account numero with no account behind it is refused.
        rechazada( "cuenta estándar", () -> servicio.validarCuenta( estandarInexistente, IntencionCuenta.CON_INTENCION_REGISTRO_PROVISORIO ) );

        CuentaCreationData dueñoInhabilitado = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), dueño, EstadoCuenta.HAB );
        dueñoInhabilitado.getDueño().setEstado( EstadoDepositante.INH );
        // An INH owner passes provisional validation but fails definitive validation and creation,
        // since the account itself is HAB.
        servicio.validarCuenta( dueñoInhabilitado, IntencionCuenta.CON_INTENCION_REGISTRO_PROVISORIO );
        rechazada( "habilitados", () -> servicio.validarCuenta( dueñoInhabilitado, IntencionCuenta.CON_INTENCION_REGISTRO_DEFINITIVO ) );
        rechazada( "habilitados", () -> servicio.crearCuenta( dueñoInhabilitado ) );
        // None of the refused calls stored an account for this owner.
        assertTrue( servicio.obtenerCuentas( dueño ).isEmpty() );
    }

    @Test
    public void losRolesDeSecuredSeControlan()
    {
        // ingresar replaces the roles, not adds to them: after this only consultation is allowed,
        // so creation is denied.
        ingresar( "ROLE_DEPCTAS_CONSULTAS" );
        CuentaCreationData datos = datosCuenta( TipoDeCuenta.ESTN, codigo( "N" ), codigo( "DEP" ), EstadoCuenta.HAB );
        assertThrows( AccessDeniedException.class, () -> servicio.crearCuenta( datos ) );
        // Validation needs no loading role and still runs with only consultation.
        servicio.validarCuenta( datos, IntencionCuenta.CON_INTENCION_REGISTRO_DEFINITIVO );
        ingresar( "ROLE_DEPCTAS_CARGAEXTERNA" );
        Cuenta cuenta = servicio.crearCuenta( datos );
        // After switching to the loading role, consultation is denied although it was allowed
        // earlier, which shows the earlier roles were dropped.
        assertThrows( AccessDeniedException.class, () -> servicio.consultarCuenta( cuenta.getId() ) );
        SecurityContextHolder.clearContext();
        // With the security context cleared, the secured call finds no authentication at all.
        assertThrows( AuthenticationCredentialsNotFoundException.class, () -> servicio.crearCuenta( datos ) );
        // validarDepositante still runs with no authentication, and the owner counts as existing
        // because the creation above registered it.
        servicio.validarDepositante( datos.getDueño(), IntencionDepositante.EXISTENTE_CON_INTENCION_REGISTRO );
    }
}
