package sba.cajval.cuentas.core.domain;

/**
 * Existencia e intención de registración de un depositante de la Cuenta.
 */
public enum IntencionDepositante {
	/**
	 * Combines whether the depositor already exists with whether it is to be registered, which
	 * gives four cases.
	 */
	EXISTENTE_CON_INTENCION_REGISTRO,
	EXISTENTE_SIN_INTENCION_REGISTRO,
	INEXISTENTE_CON_INTENCION_REGISTRO,
	INEXISTENTE_SIN_INTENCION_REGISTRO
}
