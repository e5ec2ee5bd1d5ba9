/*
 * Stand-in for the maker's common library, which no registry serves: the Long id that the
 * entities are stored and looked up by.
 */
package sba.common.persistence;

import java.io.Serializable;

public abstract class BasePersistentObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId()
    {
        return id;
    }
}
