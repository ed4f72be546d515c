package ec.com.smx.sim.gestor.mail;

import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;
import ec.com.smx.sim.vista.dto.VistaContratoDTO;

import java.util.Collection;

/**
 * Envio de las notificaciones por correo del sistema inmobiliario.
 */
public interface IEnviarMailGestor {

	/**
	 * Solicita a facturacion la creacion del cliente
	 * @param clienteInmobiliarioDTO cliente inmobiliario con su persona o su localizacion
	 * @throws SIMException si el correo no se pudo enviar
	 */
	void enviarMailCreacionCliente(ClienteInmobiliarioDTO clienteInmobiliarioDTO) throws SIMException;

	/**
	 * Informa que el cliente ya es concesionario en facturacion
	 * @param clienteDTO cliente de facturacion
	 * @param clienteInmobiliarioDTO cliente inmobiliario
	 * @param email direccion a la que se informa
	 * @throws SIMException si el correo no se pudo enviar
	 */
	void enviarMailInformarCreacionCliente(ClienteDTO clienteDTO, ClienteInmobiliarioDTO clienteInmobiliarioDTO, String email) throws SIMException;

	/**
	 * Notifica las concesiones caducadas o por caducar
	 * @param contratos concesiones a notificar
	 * @param texto texto del correo
	 * @throws SIMException si el correo no se pudo enviar
	 */
	void enviarMailCaducidadConsecion(Collection<VistaContratoDTO> contratos, String texto) throws SIMException;

	/**
	 * Notifica el pago del mes que no se cobrara al cliente
	 * @param clienteInmobiliarioVO cliente con el detalle de pago no cobrado
	 * @throws SIMException si el correo no se pudo enviar
	 */
	void enviarMailNoCobrarPagoMes(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException;
}
