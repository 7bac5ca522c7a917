package brinodex;

/* Hilo de la simulacion: recibe los mensajes de los botones
*/

class Hilo extends Thread {
    AnalogiaApplet2 applet;
    int msg=0; // 0 suspendido, 1 un paso, 2 en marcha

    public Hilo(AnalogiaApplet2 applet) {
        this.applet=applet;
        setDaemon(true); // Cerrar la ventana termina el programa
    }

    /**
     * Also called from the AWT thread at the end of the graph; once it returns with 0, no further
     * step runs until the next 1 or 2.
     */
    public synchronized void putMsg(int msg) {
        this.msg=msg;
        notify();
    }

    public void run() {
        try {
            while (true) {
                synchronized (this) {
                    while (msg==0) wait(); // suspendido
                    if (msg==1) msg=0; // un solo paso
                    applet.canvas.mover();
                }
                sleep(50);
            }
        } catch (InterruptedException e) {}
    }
}
