/*
 * Runs the account service end to end from a plain main method. The first crearCuenta registers
 * depositor DEP001 from the embedded creation data, because no depositor with that denomination
 * exists yet. The second finds that depositor and reuses it, so both accounts share one owner, and
 * the final listing selects them by that owner's denomination.
 */
package sba.cajval.cuentas;

import java.util.Date;
import java.util.HashSet;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;

import sba.cajval.cuentas.core.assembly.creation.CuentaCreationData;
import sba.cajval.cuentas.core.assembly.creation.DepositanteCreationData;
import sba.cajval.cuentas.core.assembly.creation.InstrumentoDeAperturaCreationData;
import sba.cajval.cuentas.core.assembly.query.CuentaListTO;
import sba.cajval.cuentas.core.domain.Destino;
import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.TipoDeCuenta;
import sba.cajval.cuentas.core.domain.TipoDepositante;
import sba.cajval.cuentas.core.domain.TipoInstrumentoDeApertura;
import sba.cajval.cuentas.service.CuentasService;
import sba.common.contacto.Contacto;

/**
 * A short example of the caller's part: loads the project's context, signs a user in, creates two
 * accounts of one depositor, lists them and prints them.
 */
public class Ejemplo
{
    public static void main( String[] args )
    {
        // Try-with-resources closes the context when main ends or a call throws. Nothing catches
        // the service's IllegalArgumentException, so a failed validation ends the run.
        try ( ClassPathXmlApplicationContext contexto = new ClassPathXmlApplicationContext( "cuentas-context.xml" ) )
        {
            CuentasService servicio = contexto.getBean( CuentasService.class );
            // The authentication goes into the current thread's security context before any
            // service call, so the context's method security sees this user and its two roles; the
            // empty string is the credential.
            SecurityContextHolder.getContext().setAuthentication( new UsernamePasswordAuthenticationToken(
                "operador", "", AuthorityUtils.createAuthorityList( "ROLE_DEPCTAS_CARGAEXTERNA", "ROLE_DEPCTAS_CONSULTAS" ) ) );

            // The denomination DEP001 equals the owner and user references passed below, which is
            // what lets the first creation treat this data as the owner to register.
            DepositanteCreationData dueño = new DepositanteCreationData( "DEP001", "REF-001", TipoDepositante.CLIE, EstadoDepositante.HAB );
            InstrumentoDeAperturaCreationData contrato = new InstrumentoDeAperturaCreationData( TipoInstrumentoDeApertura.CONT, "Contrato", "C-1", new Date() );
            // Rerunning against the same stored data fails on 1000 with "Ya existe la cuenta",
            // because the service allows a number only once per type.
            for ( String numero : new String[] { "1000", "1001" } )
            {
                servicio.crearCuenta( new CuentaCreationData( TipoDeCuenta.ESTN, numero, "Cuenta " + numero, "DEP001", "DEP001", dueño,
                                                              EstadoCuenta.HAB, contrato, Destino.NORMAL, new HashSet<Contacto>(),
                                                              "dep001@example.com", 1L, null, "Cta " + numero,
                                                              ReferenciasExternas.nuevoDomicilioMVBA(), ReferenciasExternas.DOMICILIO_ABREVIADO_MVBA ) );
            }
            // Lists by the owner's denomination, so this prints these two accounts plus any others
            // DEP001 already owns.
            for ( CuentaListTO cuenta : servicio.obtenerCuentas( "DEP001" ) )
            {
                System.out.println( cuenta.getTipo().name() + " " + cuenta.getNumero() + " " + cuenta.getDenominacion() + " "
                                    + cuenta.getEstado().name() + " " + cuenta.getDenominacionDueño() );
            }
        }
    }
}
