/*
 * Collects search restrictions as a map from a key to its value, and subclasses fix which key enum
 * applies.
 */
package sba.cajval.cuentas.core.domain.criterio;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class CriterioBusqueda<T extends ClaveCriterioBusqueda> implements Serializable
{
    /**
     * Adding the same key again replaces its earlier value, and serializing succeeds only if every
     * stored value is serializable.
     */
    private Map<T, Object> values = new HashMap<T, Object>();

    public void agregarRestriccion( T key, Object value )
    {
        this.values.put( key, value );
    }

    /**
     * Returns the backing map itself, so changes made through it alter this criterion.
     */
    public Map<T, Object> obtenerRestricciones()
    {
        return this.values;
    }

    public boolean existeRestriccion( T key )
    {
        return this.values.containsKey( key );
    }

    public Object obtenerValorRestriccion( T key )
    {
        // Yields null both for an absent key and for a stored null, and existeRestriccion tells
        // the two apart.
        return this.values.get( key );
    }

}
