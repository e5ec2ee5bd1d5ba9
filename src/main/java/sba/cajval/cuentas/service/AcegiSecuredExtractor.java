package sba.cajval.cuentas.service;

import java.util.Collection;

import org.acegisecurity.annotation.Secured;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.access.annotation.AnnotationMetadataExtractor;

/**
 * Reads the roles of Acegi's {@link Secured} for Spring Security's method security. An empty list
 * of roles leaves the method open to every caller.
 */
public class AcegiSecuredExtractor implements AnnotationMetadataExtractor<Secured>
{
    public Collection<? extends ConfigAttribute> extractAttributes( Secured secured )
    {
        return SecurityConfig.createList( secured.value() );
    }
}
