/*
 * Stand-in for the maker's common library, which no registry serves: the provinces of Argentina
 * that the project names.
 */
package sba.common.pais;

public enum CountrySubdivision_AR
{
    BUENOS_AIRES
}
