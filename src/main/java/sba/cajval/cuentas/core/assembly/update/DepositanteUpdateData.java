/*
 * The values a depositor takes in an update. The depositor updated is the one with this data's
 * reference id, the one field a depositor can't change.
 */
package sba.cajval.cuentas.core.assembly.update;

import sba.cajval.cuentas.core.assembly.creation.DepositanteCreationData;
import sba.cajval.cuentas.core.domain.EstadoDepositante;
import sba.cajval.cuentas.core.domain.TipoDepositante;

public class DepositanteUpdateData extends DepositanteCreationData
{
    private static final long serialVersionUID = 1L;

    public DepositanteUpdateData( String denominacion, String idReferencia, TipoDepositante tipo, EstadoDepositante estado )
    {
        super( denominacion, idReferencia, tipo, estado );
    }
}
