package ec.com.smx.sim;

import java.util.function.Supplier;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.sim.mdl.dto.CatalogoValorDTO;
import ec.com.smx.sim.mdl.dto.ValorTipoDTO;

/**
 * Starts the one Spring context of the tests, on the in-memory database, with its mail going to an
 * in-process SMTP server.
 */
public abstract class SimTestBase {

	private static final int PUERTO = Integer.parseInt(System.getProperty("mail.smtp.port", "3025"));
	protected static final GreenMail CORREO = new GreenMail(new ServerSetup(PUERTO, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
	protected static final ClassPathXmlApplicationContext CONTEXTO;

	static {
		CORREO.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(PUERTO));
		CONTEXTO = new ClassPathXmlApplicationContext("sim-context.xml");
	}

	@BeforeEach
	void limpiarCorreo() throws Exception {
		CORREO.purgeEmailFromAllMailboxes();
	}

	protected static <T> T bean(String nombre, Class<T> tipo) {
		return CONTEXTO.getBean(nombre, tipo);
	}

	protected static DataGestor dataGestor() {
		return bean("dataGestor", DataGestor.class);
	}

	/** Runs the work in one transaction, so lazy relations of what it reads can be followed. */
	protected static <T> T enTransaccion(Supplier<T> trabajo) {
		return new TransactionTemplate(bean("transactionManager", PlatformTransactionManager.class)).execute(estado -> trabajo.get());
	}

	/** Tipo de valor de la semilla. */
	protected static ValorTipoDTO valorTipo(Long codigo) {
		ValorTipoDTO tipo = new ValorTipoDTO();
		tipo.getId().setCodigoValorTipo(codigo);
		return dataGestor().findUnique(tipo);
	}

	/** Periodo de pago de la semilla por su valor (M1, U1...). */
	protected static CatalogoValorDTO periodo(String valor) {
		CatalogoValorDTO periodo = new CatalogoValorDTO();
		periodo.setValor(valor);
		return dataGestor().findUnique(periodo);
	}

	protected static MimeMessage[] correos() {
		return CORREO.getReceivedMessages();
	}
}
