/*
 * Stand-in for the maker's common library, which no registry serves: the countries the project
 * names.
 */
package sba.common.pais;

public enum Country
{
    AR
}
