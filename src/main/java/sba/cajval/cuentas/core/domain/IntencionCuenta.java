package sba.cajval.cuentas.core.domain;

/**
 * Información referente a la intención de registración que podría llegar a tener la Cuenta.
 */

public enum IntencionCuenta {
	/**
	 * Whether the account is to be registered, and if so, whether provisionally or definitively.
	 */
	SIN_INTENCION_REGISTRO,
	CON_INTENCION_REGISTRO_PROVISORIO,
	CON_INTENCION_REGISTRO_DEFINITIVO
}
