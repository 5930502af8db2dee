/*
 * An unbounded linked queue where several threads may offer but only one thread may poll. Both
 * ends start at one empty stub node. offer atomically swaps producerNode to a new node and then
 * links the old node to it, while poll follows the consumer node's next link, takes that node's
 * value and makes it the new stub. Between the swap and the link the new node cannot be reached
 * for a moment, which is why poll spins in that case.
 */
package app.queue;

import java.util.concurrent.atomic.AtomicReference;

import oh.MessageQueue;

public final class UnboundedLinkedQueue<T> implements MessageQueue<T> {


    private final AtomicReference<Node<T>> producerNode;
    private final AtomicReference<Node<T>> consumerNode;

    public UnboundedLinkedQueue() {
        producerNode = new AtomicReference<>();
        consumerNode = new AtomicReference<>();
        Node<T> node = new Node<>();
        setConsumerNode(node);
        exchangeProducerNode(node);
    }

    Node<T> getConsumerNode() {
        return consumerNode.get();
    }

    Node<T> getConsumerNodeCopy() {
        return consumerNode.get();
    }

    Node<T> getProducerNode() {
        return producerNode.get();
    }

    @Override
    public void clear() {
        while (poll() != null && !isEmpty()) ;
    }

    void setConsumerNode(Node<T> node) {
        consumerNode.lazySet(node);
    }

    Node<T> exchangeProducerNode(Node<T> node) {
        return producerNode.getAndSet(node);
    }

    @Override
    public boolean isEmpty() {
        // Equal nodes mean every offered node has been consumed.
        return getConsumerNodeCopy() == getProducerNode();
    }

    @Override
    public boolean offer(T value) {
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        Node<T> node = new Node<>(value);
        Node<T> prevProducerNode = exchangeProducerNode(node);
        prevProducerNode.setNext(node);
        return true;
    }

    @Override
    public T poll() {
        Node<T> currConsumerNode = getConsumerNode();
        Node<T> nextNode = currConsumerNode.getNext();
        if (nextNode != null) {
            // takeValue nulls the value because this node stays on as the stub and would otherwise
            // keep the element reachable.
            T nextValue = nextNode.takeValue();
            setConsumerNode(nextNode);
            return nextValue;
        } else if (currConsumerNode != getProducerNode()) {
            // a producer has swapped the node but not linked it yet; spin until it does
            do {
                nextNode = currConsumerNode.getNext();
            } while (nextNode == null);
            T nextValue = nextNode.takeValue();
            setConsumerNode(nextNode);
            return nextValue;
        }
        return null;
    }


    /**
     * The inherited AtomicReference holds the next link; value is a plain field set in the
     * constructor, before setNext makes the node visible to the consumer.
     */
    static final class Node<E> extends AtomicReference<Node<E>> {
        private static final long serialVersionUID = 2404266111789071508L;
        private E value;

        Node() {
        }

        Node(E val) {
            setValue(val);
        }

        public E takeValue() {
            final E val = getValue();
            setValue(null);
            return val;
        }

        public E getValue() {
            return value;
        }

        public Node<E> getNext() {
            return get();
        }

        public void setNext(Node<E> val) {
            lazySet(val);
        }

        public void setValue(E val) {
            this.value = val;
        }

    }
}
