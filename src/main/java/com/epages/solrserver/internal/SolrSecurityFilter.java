/*
 * Servlet filter that throws before the chain runs when the request method is GET, and passes
 * requests with any other method on unchanged.
 */
package com.epages.solrserver.internal;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.http.HttpMethod;

/**
 * Rejects update requests that use the GET method.
 */
public class SolrSecurityFilter implements Filter {

    /**
     * Used only to build the error text; the filter itself never inspects the path, so its mapping
     * decides which requests reach it.
     */
    public static final String PATH_TO_FILTER = "*/update";
    private static final String GET = HttpMethod.GET.toString();
    private static final String EXCEPTION_MSG = PATH_TO_FILTER + " does not support the http " + GET + " method.";

    @Override
    public void init( FilterConfig filterConfig ) throws ServletException { }

    @Override
    public void doFilter( ServletRequest request, ServletResponse response, FilterChain chain ) throws IOException, ServletException {
        // Assumes an HTTP request; any other ServletRequest fails this cast.
        HttpServletRequest httpServletRequest = (HttpServletRequest)request;
        // Case-sensitive match, so a method sent as "get" passes through.
        if( GET.equals( httpServletRequest.getMethod() ) ) {
            throw new UnavailableException( EXCEPTION_MSG );
        }
        chain.doFilter( request, response );
    }

    @Override
    public void destroy() { }
}
