/*
 * Gives Jetty's login service one account, taken from the server configuration, with the admin
 * role.
 */
package com.epages.solrserver;

import java.io.IOException;

import org.eclipse.jetty.security.MappedLoginService;
import org.eclipse.jetty.server.UserIdentity;
import org.eclipse.jetty.util.security.Credential;

public class SolrLoginService extends MappedLoginService {
	private SolrServerConfiguration config;
	
	public SolrLoginService(SolrServerConfiguration config) {
		this.config = config;
	}

	@Override
	protected void loadUsers() throws IOException {
		// Credential.getCredential accepts either a plain password or a Jetty-prefixed hashed form
		// such as MD5 or CRYPT.
		putUser(config.getUsername(), Credential.getCredential(config.getPassword()), new String[]{"admin"});
	}

	@Override
	protected UserIdentity loadUser(String user) {
		// Returning null means a name not already in the loaded map is rejected rather than looked
		// up elsewhere.
		return null;
	}

}
