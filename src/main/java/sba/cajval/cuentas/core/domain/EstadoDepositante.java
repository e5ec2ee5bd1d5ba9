package sba.cajval.cuentas.core.domain;

/**
 * Depositor states, kept as bare constant names without labels.
 */
public enum EstadoDepositante {
	HAB, INH, BAJ //Habilitado, Inhabilitado, DeBaja
}
