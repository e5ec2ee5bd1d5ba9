/*
 * Tests the depositor operations of the account service: validation, update, lookups by code, id
 * and criteria, closing and re-enabling. registrar stores each depositor as the owner of a
 * provisional ING account and returns its code, so every test starts from depositors with a known
 * type, state and account type. Results are checked by reading depositors back, usually by
 * denominación, which holds the code that registrar used.
 */
package sba.cajval.cuentas.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import sba.cajval.cuentas.core.assembly.creation.CuentaCreationData;
import sba.cajval.cuentas.core.assembly.query.DepositanteListTO;
import sba.cajval.cuentas.core.assembly.query.DepositanteTO;
import sba.cajval.cuentas.core.assembly.update.DepositanteUpdateData;
import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.IntencionDepositante;
import sba.cajval.cuentas.core.domain.TipoDeCuenta;
import sba.cajval.cuentas.core.domain.TipoDepositante;
import sba.cajval.cuentas.core.domain.criterio.ClaveCriterioBusquedaDepositante;
import sba.cajval.cuentas.core.domain.criterio.CriterioBusquedaDepositante;

public class DepositantesTest extends ServicioTest
{
    @Before
    public void ingresarOperador()
    {
        // This runs before every test, so each test works with the loading and customer-service
        // roles.
        ingresar( "ROLE_DEPCTAS_CARGAEXTERNA", "ROLE_DEPCTAS_ATENCION_CLIENTE" );
    }

    /** Registers a depositor as the owner of a new provisional account of that type; its code. */
    private static String registrar( TipoDepositante tipo, EstadoDepositante estado, TipoDeCuenta tipoCuenta )
    {
        // The code becomes the depositor's denominación, and the account number is a separate
        // fresh value.
        String codigo = codigo( "DEP" );
        // ING lets the owner be stored in any state, including INH and BAJ, which a HAB account
        // would refuse.
        CuentaCreationData datos = datosCuenta( tipoCuenta, codigo( "N" ), codigo, EstadoCuenta.ING );
        datos.getDueño().setTipo( tipo );
        datos.getDueño().setEstado( estado );
        servicio.crearCuenta( datos );
        return codigo;
    }

    @Test
    public void validarDepositanteDeActualizacion()
    {
        String codigo = registrar( TipoDepositante.CLIE, EstadoDepositante.HAB, TipoDeCuenta.ESTN );
        String otro = registrar( TipoDepositante.CLIE, EstadoDepositante.HAB, TipoDeCuenta.ESTN );
        // The constructor takes denominación, reference id, tipo and estado. The existing
        // depositor is found by its reference, "ref-" plus its code, so only the denominación and
        // state change here.
        DepositanteUpdateData datos = new DepositanteUpdateData( codigo( "DEP" ), "ref-" + codigo, TipoDepositante.CLIE, EstadoDepositante.INH );
        // Renaming to a code that no one uses passes even when registration is intended.
        servicio.validarDepositante( datos, IntencionDepositante.EXISTENTE_CON_INTENCION_REGISTRO );
        datos.setDenominacion( otro );
        // A denominación that belongs to another depositor is refused when registration is
        // intended, but passes on the next line without that intent.
        rechazada( "pertenece a otro", () -> servicio.validarDepositante( datos, IntencionDepositante.EXISTENTE_CON_INTENCION_REGISTRO ) );
        servicio.validarDepositante( datos, IntencionDepositante.EXISTENTE_SIN_INTENCION_REGISTRO );
        datos.setIdReferencia( codigo( "ref" ) );
        // A reference id that matches no depositor is refused even without registration intent.
        rechazada( "No existe", () -> servicio.validarDepositante( datos, IntencionDepositante.EXISTENTE_SIN_INTENCION_REGISTRO ) );
    }

    @Test
    public void actualizarDepositante()
    {
        String codigo = registrar( TipoDepositante.CLIE, EstadoDepositante.HAB, TipoDeCuenta.ESTN );
        String nuevo = codigo( "DEP" );
        // The update finds the depositor by reference and renames it, so afterwards it is looked
        // up under the new code.
        servicio.actualizarDepositante( new DepositanteUpdateData( nuevo, "ref-" + codigo, TipoDepositante.CLIE, EstadoDepositante.INH ) );
        DepositanteTO depositante = servicio.consultarDepositante( nuevo );
        assertEquals( "ref-" + codigo, depositante.getIdReferencia() );
        assertEquals( EstadoDepositante.INH, depositante.getEstado() );
    }

    @Test
    public void consultarDepositantePorCodigoYPorId()
    {
        String codigo = registrar( TipoDepositante.JUZG, EstadoDepositante.HAB, TipoDeCuenta.JUDI );
        DepositanteTO depositante = servicio.consultarDepositante( codigo );
        assertEquals( TipoDepositante.JUZG, depositante.getTipo() );
        assertEquals( codigo, servicio.consultarDepositante( depositante.getId() ).getDenominacion() );
        // An unknown code and -1L as an id are both refused.
        rechazada( "No existe", () -> servicio.consultarDepositante( codigo( "DEP" ) ) );
        rechazada( "No existe", () -> servicio.consultarDepositante( -1L ) );
    }

    @Test
    public void consultarDepositanteEsperado()
    {
        String codigo = registrar( TipoDepositante.CLIE, EstadoDepositante.HAB, TipoDeCuenta.ESTN );
        String autoGenerado = registrar( TipoDepositante.CLIE, EstadoDepositante.INH, TipoDeCuenta.ESTN );
        // consultarDepositante takes a code, an expected state and a fallback code. When the code
        // exists and is HAB, that depositor is returned.
        assertEquals( codigo, servicio.consultarDepositante( codigo, EstadoDepositante.HAB, autoGenerado ).getDenominacion() );
        // The first code is unknown, so the fallback depositor is returned, and it is in the
        // expected INH state.
        assertEquals( autoGenerado, servicio.consultarDepositante( codigo( "DEP" ), EstadoDepositante.INH, autoGenerado ).getDenominacion() );
        // The code exists but is HAB, not INH, so it is refused without trying the fallback.
        rechazada( "no está en estado", () -> servicio.consultarDepositante( codigo, EstadoDepositante.INH, autoGenerado ) );
        // When neither code exists, the call is refused.
        rechazada( "No existe", () -> servicio.consultarDepositante( codigo( "DEP" ), EstadoDepositante.HAB, codigo( "DEP" ) ) );
    }

    /** The denominations of the depositors that the search finds. */
    private static List<String> denominaciones( CriterioBusquedaDepositante criterio )
    {
        // Only the denominación of each returned row is kept, in the order the search returns
        // them.
        List<String> denominaciones = new ArrayList<String>();
        for ( DepositanteListTO fila : servicio.obtenerDepositantes( criterio ) )
            denominaciones.add( fila.getDenominacion() );
        return denominaciones;
    }

    @Test
    public void obtenerDepositantesPorCriterio()
    {
        String juzgado = registrar( TipoDepositante.JUZG, EstadoDepositante.HAB, TipoDeCuenta.JUDI );
        String cliente = registrar( TipoDepositante.CLIE, EstadoDepositante.HAB, TipoDeCuenta.JUDI );
        String juzgadoSinCuentaJudicial = registrar( TipoDepositante.JUZG, EstadoDepositante.HAB, TipoDeCuenta.ESTN );
        CriterioBusquedaDepositante criterio = new CriterioBusquedaDepositante();
        // The two restrictions are combined: the client with a judicial account fails on type, and
        // the court with only a standard account fails on account type.
        criterio.agregarRestriccion( ClaveCriterioBusquedaDepositante.TIPO_DEPOSITANTE, TipoDepositante.JUZG );
        criterio.agregarRestriccion( ClaveCriterioBusquedaDepositante.TIPO_CUENTA_ASOCIADA, TipoDeCuenta.JUDI );
        List<String> halladas = denominaciones( criterio );
        // contains is used instead of size, so other depositors that also match do not make the
        // test fail.
        assertTrue( halladas.contains( juzgado ) );
        assertFalse( halladas.contains( cliente ) );
        assertFalse( halladas.contains( juzgadoSinCuentaJudicial ) );
        criterio = new CriterioBusquedaDepositante();
        criterio.agregarRestriccion( ClaveCriterioBusquedaDepositante.DENOMINACION, juzgado );
        // A search by denominación finds exactly one depositor, the one with that code.
        assertEquals( Collections.singletonList( juzgado ), denominaciones( criterio ) );
    }

    @Test
    public void obtenerDepositantesPorCodigos()
    {
        String uno = registrar( TipoDepositante.CLIE, EstadoDepositante.HAB, TipoDeCuenta.ESTN );
        String otro = registrar( TipoDepositante.SECT, EstadoDepositante.HAB, TipoDeCuenta.ESTN );
        // The middle code is not registered and is left out, so two results come back, with otro
        // second in request order.
        List<DepositanteTO> depositantes = servicio.obtenerDepositantes( new String[] { uno, codigo( "DEP" ), otro } );
        assertEquals( 2, depositantes.size() );
        assertEquals( otro, depositantes.get( 1 ).getDenominacion() );
    }

    @Test
    public void darDeBajaYHabilitarDepositante()
    {
        String autoGenerado = registrar( TipoDepositante.CLIE, EstadoDepositante.INH, TipoDeCuenta.ESTN );
        // An INH depositor can be closed, and it becomes BAJ.
        servicio.darDeBajaDepositante( autoGenerado );
        assertEquals( EstadoDepositante.BAJ, servicio.consultarDepositante( autoGenerado ).getEstado() );
        String propio = codigo( "DEP" );
        // habilitarDepositante gives the closed depositor the new code propio and makes it HAB, so
        // it is then looked up by propio.
        servicio.habilitarDepositante( autoGenerado, propio );
        assertEquals( EstadoDepositante.HAB, servicio.consultarDepositante( propio ).getEstado() );
        // After the renaming the old code no longer names any depositor, so closing by it is
        // refused.
        rechazada( "No existe", () -> servicio.darDeBajaDepositante( autoGenerado ) );
    }
}
