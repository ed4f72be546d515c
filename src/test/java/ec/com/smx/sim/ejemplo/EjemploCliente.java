/*
 * Runs outside the tests as a plain main method: it opens the same Spring context file, creates
 * one person client with the clienteGestor bean, then reads it back by document number and prints
 * its key, full name and invoice configuration.
 */
package ec.com.smx.sim.ejemplo;

import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.corpv2.vo.PersonaVO;
import ec.com.smx.sim.gestor.cliente.IClienteGestor;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * A caller of the business layer: starts the context, creates a person client and reads it back.
 */
public class EjemploCliente {

	public static void main(String[] args) {
		// Try-with-resources closes the context, and with it its beans, when main ends or throws.
		try (ClassPathXmlApplicationContext contexto = new ClassPathXmlApplicationContext("sim-context.xml")) {
			IClienteGestor clienteGestor = contexto.getBean("clienteGestor", IClienteGestor.class);

			PersonaDTO persona = new PersonaDTO();
			persona.setNumeroDocumento("1712345678");
			persona.setPrimerNombre("MARIA");
			persona.setPrimerApellido("PEREZ");
			persona.setNombreCompleto("MARIA PEREZ");
			persona.setUserId("EJEMPLO");
			PersonaVO personaVO = new PersonaVO();
			personaVO.setBaseDTO(persona);

			ClienteInmobiliarioVO clienteVO = new ClienteInmobiliarioVO();
			clienteVO.setBaseDTO(new ClienteInmobiliarioDTO());
			clienteVO.getBaseDTO().getId().setCodigoCompania(1);
			clienteVO.setPersonaVO(personaVO);
			// A single "false" flag, the form the tests use for a creation that sends no billing
			// mail.
			clienteVO.setNotificacionPendiente(new String[] { "false" });
			clienteGestor.crearPersonaCorporativoInmobiliario(clienteVO);

			// In the tests a lookup of an unused number returns null, which would make the next
			// line throw NullPointerException.
			ClienteInmobiliarioDTO cliente = clienteGestor.obtenerClientePorNumeroDocumento("1712345678");
			System.out.println("Cliente " + cliente.getId().getCodigoClienteInmobiliario() + ": " + cliente.getPersonaDTO().getNombreCompleto()
					+ ", configuracion de factura " + cliente.getConfiguracionFactura());
		}
	}
}
