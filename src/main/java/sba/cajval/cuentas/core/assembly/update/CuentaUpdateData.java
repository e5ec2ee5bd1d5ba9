/*
 * The values an account takes in an update. The account updated is the one with this data's
 * number and type; owner and user are given by reference. Adds the observations, which only an
 * update changes, and the custodia flag of a cheque account.
 */
package sba.cajval.cuentas.core.assembly.update;

import java.util.ArrayList;
import java.util.List;

import sba.cajval.cuentas.core.assembly.creation.CuentaCreationData;
import sba.common.observacion.Observacion;

public class CuentaUpdateData extends CuentaCreationData
{
    private static final long serialVersionUID = 1L;

    private List<Observacion> m_observaciones = new ArrayList<Observacion>();
    private Boolean custodia = false;

    public List<Observacion> getObservaciones()
    {
        return m_observaciones;
    }

    public void setObservaciones( List<Observacion> observaciones )
    {
        m_observaciones = observaciones;
    }

    public Boolean getCustodia()
    {
        return custodia;
    }

    public void setCustodia( Boolean custodia )
    {
        this.custodia = custodia;
    }
}
