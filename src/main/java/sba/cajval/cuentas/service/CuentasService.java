/*
 * Declares the account and depositor operations of the service layer, with Spring transaction
 * settings and Acegi role lists attached as annotations. Searches take the criterion objects built
 * from restriction maps, while creation, update and validation calls take the assembly data
 * objects. Lookups return domain Cuenta objects or depositor transfer objects. Transaction
 * behaviour comes from the type-level default and is overridden method by method for the read-only
 * calls.
 */
package sba.cajval.cuentas.service;

import java.util.List;

import org.acegisecurity.annotation.Secured;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import sba.cajval.cuentas.core.assembly.creation.CuentaCreationData;
import sba.cajval.cuentas.core.assembly.creation.DepositanteCreationData;
import sba.cajval.cuentas.core.assembly.query.CuentaListTO;
import sba.cajval.cuentas.core.assembly.query.DepositanteListTO;
import sba.cajval.cuentas.core.assembly.query.DepositanteTO;
import sba.cajval.cuentas.core.assembly.update.CuentaUpdateData;
import sba.cajval.cuentas.core.assembly.update.DepositanteUpdateData;
import sba.cajval.cuentas.core.domain.Cuenta;
import sba.cajval.cuentas.core.domain.EstadoCuenta;
import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.IntencionCuenta;
import sba.cajval.cuentas.core.domain.IntencionDepositante;
import sba.cajval.cuentas.core.domain.criterio.CriterioBusquedaCuenta;
import sba.cajval.cuentas.core.domain.criterio.CriterioBusquedaDepositante;

@Transactional( propagation = Propagation.REQUIRED )
public interface CuentasService
{
    // Cuentas
    @Secured( "ROLE_DEPCTAS_CARGAEXTERNA" )
    Cuenta crearCuenta( final CuentaCreationData cuentaCreationData );

    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( {} )
    void validarCuenta( final CuentaCreationData cuentaCreationData, final IntencionCuenta intencion );

    /**
     * Overload chosen by the static type of the first argument, here update data instead of
     * creation data.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( {} )
    void validarCuenta( final CuentaUpdateData cuentaUpdateData, final IntencionCuenta intencion );

    /**
     * Depositor counterpart of validarCuenta, with the same read-only transaction settings.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( {} )
    void validarDepositante( final DepositanteCreationData depositanteCreationData, final IntencionDepositante intencion );

    /**
     * Its parameters drop final, which on an interface method has no effect on implementers or
     * callers.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( {} )
    void validarDepositante( DepositanteUpdateData depositanteUpdateData, IntencionDepositante intencion );

    /**
     * Criterion search, whose role list also includes AUDITORIA and CONSULTAS, unlike the
     * depositor lookups below.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_AUDITORIA", "ROLE_DEPCTAS_CONSULTAS", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES", "ROLE_DEPCTAS_ADMINISTRADOR" } )
    List<CuentaListTO> obtenerCuentas( CriterioBusquedaCuenta criterioBusquedaCuenta );

    /**
     * Finds an account by its numeric id under the same six roles as the other account lookups.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_AUDITORIA", "ROLE_DEPCTAS_CONSULTAS", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES" } )
    Cuenta consultarCuenta( Long id );

    /**
     * Looks an account up by a string code instead of the numeric id.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_AUDITORIA", "ROLE_DEPCTAS_CONSULTAS", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES" } )
    Cuenta consultarCuentaActiva( String codigo );

    /**
     * Read-only check for a move to nuevoEstado, kept apart from the writing methods
     * habilitarCuenta and inhabilitarCuenta.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( {} )
    void validarCambioEstadoCuenta( Long id, EstadoCuenta nuevoEstado );

    @Secured( {} )
    void habilitarCuenta( Long id );

    @Secured( {} )
    void inhabilitarCuenta( Long id );

    /**
     * Needs ROLE_DEPCTAS_CARGAEXTERNA, the same single role as crearCuenta.
     */
    @Secured( "ROLE_DEPCTAS_CARGAEXTERNA" )
    void darDeBajaCuenta( Long id );

    /**
     * Read-only check on an account id, using the same SUPPORTS settings as the other validations.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( {} )
    void validarCuentaNoReferenciada( Long id );

    @Secured( {} )
    void actualizarCuenta( CuentaUpdateData cuentaUpdateData );

    /**
     * Restricted to the ATENCION_CLIENTE and LEGALES roles only, narrower than the lookups.
     */
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES" } )
    void actualizarObservacionesYContactos( CuentaUpdateData cuentaUpdateData );

    /**
     * This overload names the acquiring depositor by code, while the next one takes
     * DepositanteCreationData in place of that code.
     */
    @Secured( {} )
    void cederCuenta( String numeroCuenta, String codigoDepositanteCedente, String codigoDepositanteAdquirente, CuentaUpdateData cuentaUpdateData );

    @Secured( {} )
    void cederCuenta( String numeroCuenta,
                      DepositanteCreationData depositanteCreationData,
                      String codigoDepositanteCedente,
                      CuentaUpdateData cuentaUpdateData );

    /**
     * Writes under the REQUIRED default and takes both an account number and an id.
     */
    @Secured( {} )
    void reservarCodigoCuenta( String numero, Long id );

    @Secured( {} )
    void actualizarDepositante( DepositanteUpdateData depositanteData );

    /**
     * Three consultarDepositante overloads; this one also receives an expected state and
     * codigoAutoGenerado.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES" } )
    DepositanteTO consultarDepositante( String codigo, EstadoDepositante esperado, String codigoAutoGenerado );

    /**
     * A bare null argument does not compile here, since the String and Long overloads are equally
     * specific.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES" } )
    DepositanteTO consultarDepositante( String codigo );

    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES" } )
    DepositanteTO consultarDepositante( Long idDepositante );

    /**
     * Criterion search returning list transfer objects.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES" } )
    List<DepositanteListTO> obtenerDepositantes( CriterioBusquedaDepositante criterio );

    /**
     * Takes an array of codes and returns full DepositanteTO objects, not list rows.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES" } )
    List<DepositanteTO> obtenerDepositantes( String[] codigos );
    
    // Da de baja el Depositante
    @Secured( {} )
    void darDeBajaDepositante( String nombreUsuario );

    /**
     * Takes a depositor code besides the user name, whereas darDeBajaDepositante takes only the
     * user name.
     */
    @Secured( {} )
    void habilitarDepositante( String nombreUsuario, String codigoDepositante );

    /**
     * Returns domain Cuenta objects, not transfer objects, for the given id.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_AUDITORIA", "ROLE_DEPCTAS_CONSULTAS", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES" } )
    List<Cuenta> obtenerCuentasAsociadas( Long id );

    /**
     * Overloads obtenerCuentas by depositor code, so a bare null argument is ambiguous against the
     * criterion version.
     */
    @Transactional( readOnly = true, propagation = Propagation.SUPPORTS )
    @Secured( { "ROLE_DEPCTAS_ATENCION_CLIENTE", "ROLE_DEPCTAS_LEGALES", "ROLE_DEPCTAS_AUDITORIA", "ROLE_DEPCTAS_CONSULTAS", "ROLE_DEPCTAS_ADMINISTRADOR", "ROLE_DEPCTAS_SUCURSALES" } )
    List<CuentaListTO> obtenerCuentas( String codigoDepositante );

}
