package ec.com.smx.sim.common.factory;

import ec.com.kruger.utilitario.dao.commons.service.DataService;
import ec.com.smx.sim.servicio.cobro.ICobroServicio;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Entrega los beans del contexto de Spring a las clases que los usan de forma estatica.
 */
public class InmobiliarioFactory implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		setContext(applicationContext);
	}

	private static void setContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * @return el servicio de acceso a datos del sistema inmobiliario
	 */
	public static DataService getInmobiliarioDaoServicio() {
		return context.getBean("dataService", DataService.class);
	}

	/**
	 * @return el servicio de cobros
	 */
	public static ICobroServicio getCobroServicio() {
		return context.getBean("cobroServicio", ICobroServicio.class);
	}
}
