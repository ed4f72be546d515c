/*
 * Stand-in for the base framework (outside code that can't be had): a system user and the e-mail
 * address mail to that user goes to.
 */
package ec.com.smx.framework.security.dto;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "FRMUSUARIO")
public class UserDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String userId;
	private String userEmail;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
