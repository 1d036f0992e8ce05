/*
 * Guards a Solr web application served by Jetty: SolrServerPlugin wires the configuration,
 * SolrServerConfigurationImpl reads it and mirrors master/slave settings into system properties,
 * SolrWebHandler builds the web app context from it, and SolrSecurityFilter blocks non-POST
 * requests to update paths.
 */
package com.epages.solrserver;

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

public final class SolrSecurityFilter implements Filter {

    /**
     * Lead '*' marks any prefix; only the text after it is matched.
     */
    public static final String PATH_TO_FILTER = "*/update";
    
    private static final String POST = HttpMethod.POST.toString();
    private static final String EXCEPTION_MSG = PATH_TO_FILTER + " only supports the http " + POST + " method.";
    /**
     * Drops the leading '*', leaving "/update" as the required path ending.
     */
    private static final String PATH_SUFFIX = PATH_TO_FILTER.substring(1);
    
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // Assumes every request reaching this filter is an HTTP request.
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        if (isFilteredPath(httpServletRequest) && !POST.equals(httpServletRequest.getMethod())) {
            // For example GET "/core1/update/" becomes "/core1/update", matches, and is rejected
            // before reaching Solr.
            throw new UnavailableException(EXCEPTION_MSG);
        }
        chain.doFilter(request, response);
    }

    public void destroy() {
    }

    private static boolean isFilteredPath(HttpServletRequest request) {
        String servletPath = request.getServletPath();
        String pathInfo = request.getPathInfo();
        // Null parts count as empty, so the match works whether the container puts the path in
        // servlet path or path info.
        String path = (servletPath == null ? "" : servletPath) + (pathInfo == null ? "" : pathInfo);
        // Strips trailing slashes but keeps a lone "/", so "/update/" still matches.
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.endsWith(PATH_SUFFIX);
    }

}
