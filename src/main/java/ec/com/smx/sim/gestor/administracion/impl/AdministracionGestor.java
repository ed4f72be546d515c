/*
 * Class holding only a private DataService field; it declares no methods.
 */
package ec.com.smx.sim.gestor.administracion.impl;

import ec.com.kruger.utilitario.dao.commons.service.DataService;

public class AdministracionGestor {

    private DataService simService;

}
