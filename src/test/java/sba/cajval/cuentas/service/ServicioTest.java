/*
 * Base for the account-service tests. It starts the Spring context from cuentas-context.xml once
 * and keeps it in static fields, so every subclass shares it and its CuentasService bean. A test
 * signs in with ingresar before it calls the service, and the sign-in is cleared after each test.
 * Helpers check that a call is refused with a given message, make unique codes and build account
 * creation data.
 */
package sba.cajval.cuentas.service;

import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.function.ThrowingRunnable;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;

import sba.cajval.cuentas.ReferenciasExternas;
import sba.cajval.cuentas.core.assembly.creation.CuentaCreationData;
import sba.cajval.cuentas.core.assembly.creation.DepositanteCreationData;
import sba.cajval.cuentas.core.assembly.creation.InstrumentoDeAperturaCreationData;
import sba.cajval.cuentas.core.domain.Destino;
import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.TipoDeCuenta;
import sba.cajval.cuentas.core.domain.TipoDepositante;
import sba.cajval.cuentas.core.domain.TipoInstrumentoDeApertura;
import sba.common.contacto.Contacto;

/**
 * Starts the project's own context once and signs callers in, as the service's callers do.
 */
public abstract class ServicioTest
{
    /**
     * All subclasses share this counter and it never resets, so codes stay unique across test
     * classes run in one JVM.
     */
    private static final AtomicInteger SECUENCIA = new AtomicInteger();

    protected static ClassPathXmlApplicationContext contexto;
    protected static CuentasService servicio;

    @BeforeClass
    public static void iniciar()
    {
        // JUnit runs @BeforeClass once for each subclass. The null check keeps the first context,
        // so later classes reuse it and whatever state its beans hold.
        if ( contexto == null )
        {
            contexto = new ClassPathXmlApplicationContext( "cuentas-context.xml" );
            servicio = contexto.getBean( CuentasService.class );
        }
    }

    @After
    public void salir()
    {
        // The holder's default strategy is thread-local. Without clearing it, the next test on
        // this thread would run as the previous test's user.
        SecurityContextHolder.clearContext();
    }

    protected static void ingresar( String... roles )
    {
        // The three-argument token is created already authenticated, as user "usuario" with an
        // empty password. With no roles given, it has no authorities.
        SecurityContextHolder.getContext().setAuthentication(
            new UsernamePasswordAuthenticationToken( "usuario", "", AuthorityUtils.createAuthorityList( roles ) ) );
    }

    /** The call is refused with a message that holds the given words. */
    protected static void rechazada( String palabras, ThrowingRunnable llamada )
    {
        // The message is also the failure text, so a mismatch shows the actual message.
        // assertThrows fails if nothing is thrown or if another exception type is thrown.
        String mensaje = assertThrows( IllegalArgumentException.class, llamada ).getMessage();
        assertTrue( mensaje, mensaje.contains( palabras ) );
    }

    /** A code no other test uses. */
    protected static String codigo( String prefijo )
    {
        // For example, codigo("CTA") gives "CTA1" on the first call in the JVM and "CTA2" on the
        // next.
        return prefijo + SECUENCIA.incrementAndGet();
    }

    /** Account data owned and used by dueño, who is created from the owner data when new. */
    protected static CuentaCreationData datosCuenta( TipoDeCuenta tipo, String numero, String dueño, EstadoCuenta estado )
    {
        // With numero "100" and dueño "D1", this builds name "Cuenta 100", owner reference
        // "ref-D1", contract "C-100" dated now and final text "C 100".
        return new CuentaCreationData( tipo, numero, "Cuenta " + numero, dueño, dueño,
                                       new DepositanteCreationData( dueño, "ref-" + dueño, TipoDepositante.CLIE, EstadoDepositante.HAB ),
                                       estado, new InstrumentoDeAperturaCreationData( TipoInstrumentoDeApertura.CONT, "Contrato", "C-" + numero, new Date() ),
                                       Destino.NORMAL, new HashSet<Contacto>(), "cuentas@example.com", 1L, null, "C " + numero,
                                       ReferenciasExternas.nuevoDomicilioMVBA(), ReferenciasExternas.DOMICILIO_ABREVIADO_MVBA );
    }
}
